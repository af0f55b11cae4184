/*
 * A static assertion and assumption API for a small test harness that keeps at most one open test
 * at a time. A driver calls ____setUpTests once to swap System.out for a JUnit5CodePrintStream,
 * then ____registerTest before each test body. Assertions fail the open test and assumptions skip
 * it; both record where it happened, close the test and throw JUnit5CodeFailedException to end the
 * body. ____reviewTests closes any open test, restores the old stream and prints one result line
 * per finished test. While no test is open, assertions and assumptions record nothing.
 */
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Objects;

class JUnit5Code {

   /**
    * Tests closed by ____closeTest, in closing order; ____reviewTests prints them in this order.
    */
   private static ArrayList<JUnit5CodeTest> finishedTests = new ArrayList<>();

   /**
    * The open test, or null between tests; every check below reaches failTest or skipTest, which
    * ignore calls while this is null.
    */
   private static JUnit5CodeTest currentTest = null;

   /**
    * The System.out in place before ____setUpTests, put back by ____reviewTests.
    */
   private static PrintStream oldStream = null;
   /**
    * The wrapper installed as System.out; being non-null marks that setup has already run.
    */
   private static PrintStream newStream = null;


   /**
    * Each assertion below builds a message from the compared values and hands it to failTest,
    * which does the recording and throwing.
    */
   public static void assertTrue(boolean value) throws JUnit5CodeFailedException {
      if(currentTest != null && !value) failTest("\u00c3\u0153bergebener Wert nicht \"true\"");
   }

   public static void assertEquals(boolean expected, boolean actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(char expected, char actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(byte expected, byte actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(short expected, short actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(int expected, int actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(long expected, long actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   /**
    * Uses primitive ==, so a NaN value never matches, even NaN against NaN, while 0.0f and -0.0f
    * do match.
    */
   public static void assertEquals(float expected, float actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(double expected, double actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   /**
    * Compares content with equals rather than reference identity, so two distinct String objects
    * with the same characters pass.
    */
   public static void assertEquals(String expected, String actual) throws JUnit5CodeFailedException {
      if(currentTest != null && !expected.equals(actual)) failTest(expected + " ist nicht gleich " + actual);
   }
   /**
    * Objects.equals treats two nulls as equal and calls equals otherwise, so null against a
    * non-null value fails.
    */
   public static void assertEquals(Object expected, Object actual) throws JUnit5CodeFailedException {
      if(currentTest != null && !Objects.equals(expected, actual)) {
         failTest(expected + " ist nicht gleich " + actual);
      }
   }
   /**
    * Fails the open test unconditionally with a fixed message.
    */
   public static void fail() throws JUnit5CodeFailedException {
      if(currentTest != null) failTest("Test durchgefallen");
   }

   /**
    * The mixed String/number overloads parse the text, then compare it numerically with the
    * primitive argument.
    */
   public static void assertEquals(String expected, byte actual) throws JUnit5CodeFailedException {
      Byte expectedParsed = null;
      try {
         // decode also accepts hex and octal forms, so "0x10" or "020" both match the byte 16.
         expectedParsed = Byte.decode(expected);
      }catch(NumberFormatException e) {
         // With a test open, failTest throws here; with none open it returns, expectedParsed stays
         // null and the comparison below is skipped.
         failTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      // The boxed Byte is unboxed against the primitive, so this is a value comparison, not a
      // reference one.
      if(expectedParsed != null && expectedParsed != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(byte expected, String actual) throws JUnit5CodeFailedException {
      Byte actualParsed = null;
      try {
         actualParsed = Byte.decode(actual);
      }catch(NumberFormatException e) {
         failTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      // In the reversed-argument overloads, the message puts the parsed text first and the
      // primitive second.
      if(actualParsed != null && actualParsed != expected) failTest(actual + " ist nicht gleich " + expected);
   }
   public static void assertEquals(String expected, short actual) throws JUnit5CodeFailedException {
      Short expectedParsed = null;
      try {
         expectedParsed = Short.decode(expected);
      }catch(NumberFormatException e) {
         failTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(short expected, String actual) throws JUnit5CodeFailedException {
      Short actualParsed = null;
      try {
         actualParsed = Short.decode(actual);
      }catch(NumberFormatException e) {
         failTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) failTest(actual + " ist nicht gleich " + expected);
   }
   public static void assertEquals(String expected, int actual) throws JUnit5CodeFailedException {
      Integer expectedParsed = null;
      try {
         expectedParsed = Integer.decode(expected);
      }catch(NumberFormatException e) {
         failTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(int expected, String actual) throws JUnit5CodeFailedException {
      Integer actualParsed = null;
      try {
         actualParsed = Integer.decode(actual);
      }catch(NumberFormatException e) {
         failTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) failTest(actual + " ist nicht gleich " + expected);
   }
   public static void assertEquals(String expected, long actual) throws JUnit5CodeFailedException {
      Long expectedParsed = null;
      try {
         expectedParsed = Long.decode(expected);
      }catch(NumberFormatException e) {
         failTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(long expected, String actual) throws JUnit5CodeFailedException {
      Long actualParsed = null;
      try {
         actualParsed = Long.decode(actual);
      }catch(NumberFormatException e) {
         failTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) failTest(actual + " ist nicht gleich " + expected);
   }
   public static void assertEquals(String expected, float actual) throws JUnit5CodeFailedException {
      Float expectedParsed = null;
      try {
         // Unlike the integer overloads, parseFloat reads only decimal forms such as "1.5" or
         // "1e3"; "1.5" matches 1.5f because both round to the same float.
         expectedParsed = Float.parseFloat(expected);
      }catch(NumberFormatException e) {
         failTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(float expected, String actual) throws JUnit5CodeFailedException {
      Float actualParsed = null;
      try {
         actualParsed = Float.parseFloat(actual);
      }catch(NumberFormatException e) {
         failTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) failTest(actual + " ist nicht gleich " + expected);
   }
   /**
    * Parsing to double and comparing exactly means "0.1" matches 0.1 but not a sum such as 0.1 +
    * 0.2.
    */
   public static void assertEquals(String expected, double actual) throws JUnit5CodeFailedException {
      Double expectedParsed = null;
      try {
         expectedParsed = Double.parseDouble(expected);
      }catch(NumberFormatException e) {
         failTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(double expected, String actual) throws JUnit5CodeFailedException {
      Double actualParsed = null;
      try {
         actualParsed = Double.parseDouble(actual);
      }catch(NumberFormatException e) {
         failTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) failTest(actual + " ist nicht gleich " + expected);
   }
   /**
    * Matches only when the String is exactly the single character, so "ab" or "" never match 'a'.
    */
   public static void assertEquals(String expected, char actual) throws JUnit5CodeFailedException {
      if(!expected.equals(Character.toString(actual))) failTest(expected + " ist nicht gleich " + actual);
   }
   public static void assertEquals(char expected, String actual) throws JUnit5CodeFailedException {
      if(!actual.equals(Character.toString(expected))) failTest(actual + " ist nicht gleich " + expected);
   }

   /**
    * Assumptions mirror the assertions one for one but route through skipTest, marking the test
    * skipped instead of failed.
    */
   public static void assumeTrue(boolean value) throws JUnit5CodeFailedException {
      if(currentTest != null && !value) skipTest("\u00c3\u0153bergebener Wert nicht \"true\"");
   }

   public static void assumeEquals(boolean expected, boolean actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(char expected, char actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(byte expected, byte actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(short expected, short actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(int expected, int actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(long expected, long actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(float expected, float actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(double expected, double actual) throws JUnit5CodeFailedException {
      if(currentTest != null && expected != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(String expected, String actual) throws JUnit5CodeFailedException {
      if(currentTest != null && !expected.equals(actual)) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(Object expected, Object actual) throws JUnit5CodeFailedException {
      if(currentTest != null && !Objects.equals(expected, actual)) skipTest(expected + " ist nicht gleich " + actual);
   }
   /**
    * Skips the open test unconditionally with a fixed message.
    */
   public static void skip() throws JUnit5CodeFailedException {
      if(currentTest != null) skipTest("Test \u00c3\u00bcbersprungen");
   }

   public static void assumeEquals(String expected, byte actual) throws JUnit5CodeFailedException {
      Byte expectedParsed = null;
      try {
         expectedParsed = Byte.decode(expected);
      }catch(NumberFormatException e) {
         // As with the assertions, a parse error skips the test when one is open; otherwise
         // expectedParsed stays null and nothing else happens.
         skipTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(byte expected, String actual) throws JUnit5CodeFailedException {
      Byte actualParsed = null;
      try {
         actualParsed = Byte.decode(actual);
      }catch(NumberFormatException e) {
         skipTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) skipTest(actual + " ist nicht gleich " + expected);
   }
   public static void assumeEquals(String expected, short actual) throws JUnit5CodeFailedException {
      Short expectedParsed = null;
      try {
         expectedParsed = Short.decode(expected);
      }catch(NumberFormatException e) {
         skipTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(short expected, String actual) throws JUnit5CodeFailedException {
      Short actualParsed = null;
      try {
         actualParsed = Short.decode(actual);
      }catch(NumberFormatException e) {
         skipTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) skipTest(actual + " ist nicht gleich " + expected);
   }
   public static void assumeEquals(String expected, int actual) throws JUnit5CodeFailedException {
      Integer expectedParsed = null;
      try {
         expectedParsed = Integer.decode(expected);
      }catch(NumberFormatException e) {
         skipTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(int expected, String actual) throws JUnit5CodeFailedException {
      Integer actualParsed = null;
      try {
         actualParsed = Integer.decode(actual);
      }catch(NumberFormatException e) {
         skipTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) skipTest(actual + " ist nicht gleich " + expected);
   }
   public static void assumeEquals(String expected, long actual) throws JUnit5CodeFailedException {
      Long expectedParsed = null;
      try {
         expectedParsed = Long.decode(expected);
      }catch(NumberFormatException e) {
         skipTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(long expected, String actual) throws JUnit5CodeFailedException {
      Long actualParsed = null;
      try {
         actualParsed = Long.decode(actual);
      }catch(NumberFormatException e) {
         skipTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) skipTest(actual + " ist nicht gleich " + expected);
   }
   public static void assumeEquals(String expected, float actual) throws JUnit5CodeFailedException {
      Float expectedParsed = null;
      try {
         expectedParsed = Float.parseFloat(expected);
      }catch(NumberFormatException e) {
         skipTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(float expected, String actual) throws JUnit5CodeFailedException {
      Float actualParsed = null;
      try {
         actualParsed = Float.parseFloat(actual);
      }catch(NumberFormatException e) {
         skipTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) skipTest(actual + " ist nicht gleich " + expected);
   }
   public static void assumeEquals(String expected, double actual) throws JUnit5CodeFailedException {
      Double expectedParsed = null;
      try {
         expectedParsed = Double.parseDouble(expected);
      }catch(NumberFormatException e) {
         skipTest(expected + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(expectedParsed != null && expectedParsed != actual) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(double expected, String actual) throws JUnit5CodeFailedException {
      Double actualParsed = null;
      try {
         actualParsed = Double.parseDouble(actual);
      }catch(NumberFormatException e) {
         skipTest(actual + " ist keine g\u00c3\u00bcltige Zahl");
      }
      if(actualParsed != null && actualParsed != expected) skipTest(actual + " ist nicht gleich " + expected);
   }
   public static void assumeEquals(String expected, char actual) throws JUnit5CodeFailedException {
      if(!expected.equals(Character.toString(actual))) skipTest(expected + " ist nicht gleich " + actual);
   }
   public static void assumeEquals(char expected, String actual) throws JUnit5CodeFailedException {
      if(!actual.equals(Character.toString(expected))) skipTest(actual + " ist nicht gleich " + expected);
   }


   /**
    * Wraps the current System.out only on the first call; later calls leave both stored streams
    * untouched.
    */
   public static void ____setUpTests() {
      if(newStream == null) {
         newStream = new JUnit5CodePrintStream(System.out);
         // The original stream must be captured before setOut replaces it, or ____reviewTests
         // would have nothing to restore.
         oldStream = System.out;
         System.setOut(newStream);
      }
   }

   /**
    * Starts a new test, archiving any still-open one first so it is not lost when currentTest is
    * overwritten.
    */
   public static void ____registerTest(String fileName, String testName) throws JUnit5CodeFailedException {
      if(currentTest != null) ____closeTest();
      currentTest = new JUnit5CodeTest(testName, fileName);
      // Depth 2 makes the stack walk store "____registerTest" as the method name and, as the line,
      // the line in the caller where ____registerTest was invoked.
      setLineNumberAndMethodName(2);
   }
   /**
    * Moves the open test into finishedTests and clears currentTest; a call with no open test does
    * nothing.
    */
   public static void ____closeTest() {
      if(currentTest != null) {
         finishedTests.add(currentTest);
         currentTest = null;
      }
   }
   /**
    * Shared end point of every assertion: marks, locates, closes and aborts the open test.
    */
   private static void failTest(String failMessage) throws JUnit5CodeFailedException {
      if(currentTest != null) {
         currentTest.failTest(failMessage);
         // Depth 3 skips failTest's own frame and the assertion's frame: from test body ->
         // assertEquals -> failTest it stores "assertEquals" as the method name and the test
         // body's call line as the line number.
         setLineNumberAndMethodName(3);
         // Location must be stored before closing, because ____closeTest nulls currentTest and the
         // stack walk only writes into a non-null currentTest.
         ____closeTest();
         // Thrown only after the test is archived, so a caller that catches it just ends the body;
         // the result is already recorded.
         throw new JUnit5CodeFailedException();
      }
   }
   /**
    * Same sequence as failTest, but marks the test skipped, so ____reviewTests reports it as
    * skipped whatever its pass flag says.
    */
   private static void skipTest(String skipMessage) throws JUnit5CodeFailedException {
      if(currentTest != null) {
         currentTest.skipTest(skipMessage);
         setLineNumberAndMethodName(3);
         ____closeTest();
         throw new JUnit5CodeFailedException();
      }
   }

   /**
    * Final step of a run: closes any open test, restores the original stream and prints the
    * report.
    */
   public static void ____reviewTests() {
      if(currentTest != null) ____closeTest();
      // Restoring first sends the report to the original stream instead of through the wrapper.
      System.setOut(oldStream);
      // Blank line separating the report from earlier output.
      System.out.println();
      for (JUnit5CodeTest test : finishedTests) {
         boolean passed = test.isPassed();
         boolean skipped = test.isSkipped();
         // Fields are joined by ";;" with a trailing ";;"; skipped wins over passed, so a failing
         // test is reported as "failed" only when not skipped, e.g.
         // "Test;;myTest;;failed;;MyTest.java;;assertEquals;;12;;<message>;;".
         String result = "Test;;" + test.getName() + ";;" + (skipped ? "skipped" : (passed ? "passed" : "failed"))
               + ";;" + test.getFileName() + ";;" + test.getMethodName() + ";;" + test.getLineNumber()
               + ";;" + test.getFailMessage() + ";;";
         System.out.println(result);
      }
   }

   /**
    * These three delegate to static methods of JUnit5CodePrintStream and keep no state of their
    * own.
    */
   public static String consoleOutput() {
      return JUnit5CodePrintStream.getConsoleOutput();
   }

   public static String consoleOutput(boolean clear) {
      return JUnit5CodePrintStream.getConsoleOutput(clear);
   }

   public static String consoleOutputLastLine() {
      return JUnit5CodePrintStream.getConsoleOutputLastLine();
   }

   /**
    * Named entry point to ___8drrd3148796d_Xaf; the depth counts from that method's frame, so this
    * wrapper's frame is one of the levels counted.
    */
   private static void setLineNumberAndMethodName(int deepness) {
      ___8drrd3148796d_Xaf(deepness);
   }

   // Walks the stack frames below this method (found by its own name) to record the caller's method name and line number.
   private static void ___8drrd3148796d_Xaf(int deepness) {
      // Stays false through the frames above the walker, so getStackTrace's own frame is ignored.
      boolean found = false;
      // Counts down per frame after the walker's frame: at 1 the frame's method name is stored, at
      // 0 the next frame's line number is stored and the loop stops.
      int remaining = deepness;
      for(StackTraceElement s : Thread.currentThread().getStackTrace()) {
         String caller = s.getMethodName();
         int lineNumber = s.getLineNumber();
         // The line is taken from the first frame below the recorded method, where it was called.
         if(found && remaining == 0) {
            if(currentTest != null) currentTest.setLineNumber(lineNumber);
            break;
         } else if(found && remaining == 1) {
            if(currentTest != null) currentTest.setMethodName(caller);
            remaining--;
         } else if(found) {
            remaining--;
         }
         // Checked after the branches, so the walker's own frame is never counted toward the
         // depth.
         if(caller.equals("___8drrd3148796d_Xaf")) {
            found = true;
         }
      }
   }
}
