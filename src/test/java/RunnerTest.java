/*
 * Checks the report lines that ____reviewTests prints for registered tests. setUp points
 * System.out at an in-memory buffer before ____setUpTests, so the review lands in report. run and
 * assertResult register one case, run its body, swallow the failure exception as a runner would,
 * and split the last report line into fields. Most tests check the status (passed, failed or
 * skipped) and the message, and one also checks the file, method and line that each result is
 * attributed to.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Plays the runner's part: registers each case, runs it, catches JUnit5CodeFailedException and
 * reads the lines that ____reviewTests prints to the stream that System.out was at set-up.
 */
class RunnerTest {

   /**
    * Lets lambdas and method references that throw the checked exception be handed to run.
    */
   interface Body {
      void run() throws JUnit5CodeFailedException;
   }

   private static final ByteArrayOutputStream report = new ByteArrayOutputStream();

   @BeforeAll
   static void setUp() {
      // Must come before ____setUpTests, which reports to the stream System.out is at that moment;
      // autoflush pushes each printed line into the buffer.
      System.setOut(new PrintStream(report, true));
      JUnit5Code.____setUpTests();
   }

   private static List<String> review() {
      // Clearing first leaves only this review's lines in the buffer.
      report.reset();
      JUnit5Code.____reviewTests();
      return report.toString().lines().filter(line -> !line.isEmpty()).toList();
   }

   // runs one case and returns the fields of its report line, the last one printed
   private static String[] run(Body body) {
      try {
         JUnit5Code.____registerTest("RunnerTest.java", "case");
         body.run();
      } catch (JUnit5CodeFailedException e) {
      }
      List<String> lines = review();
      // As the expected lines in the first test show, index 2 is the status and 6 the message,
      // with name, file, method and line number at 1, 3, 4 and 5.
      return lines.get(lines.size() - 1).split(";;");
   }

   private static void assertResult(String status, String message, Body body) {
      String[] fields = run(body);
      assertEquals(status, fields[2]);
      assertEquals(message, fields[6]);
   }

   /**
    * Set inside subtracts so the expected failure line follows that method's assertion wherever it
    * sits.
    */
   private static int assertedAt;

   // the number of the line after the one that calls this
   private static int nextLine() {
      // Stack element 0 is nextLine itself and 1 its caller, so in subtracts this yields the line
      // of assertEquals(3, 4).
      return new Throwable().getStackTrace()[1].getLineNumber() + 1;
   }

   private static void subtracts() throws JUnit5CodeFailedException {
      assertedAt = nextLine();
      JUnit5Code.assertEquals(3, 4);
   }

   @Test
   void reportLinesGiveNameStatusFileMethodAndLine() {
      // The registration sits two lines below this call, hence one more than nextLine returns; a
      // passing test is reported at its ____registerTest call.
      int registeredAt = nextLine() + 1;
      try {
         JUnit5Code.____registerTest("Calc.java", "adds");
         JUnit5Code.assertEquals(2, 1 + 1);
         JUnit5Code.____registerTest("Calc.java", "subtracts");
         subtracts();
      } catch (JUnit5CodeFailedException e) {
      }
      // assumeEquals sits three lines below, where the skipped result is reported.
      int assumedAt = nextLine() + 2;
      try {
         JUnit5Code.____registerTest("Calc.java", "needsWindows");
         JUnit5Code.assumeEquals(1, 2);
      } catch (JUnit5CodeFailedException e) {
      }
      List<String> lines = review();
      // Only the last three lines are compared, since cases from other tests may still be listed;
      // the failure is attributed to the assertion inside subtracts, not to this test.
      assertEquals(List.of(
            "Test;;adds;;passed;;Calc.java;;____registerTest;;" + registeredAt + ";;-;;",
            "Test;;subtracts;;failed;;Calc.java;;assertEquals;;" + assertedAt + ";;3 ist nicht gleich 4;;",
            "Test;;needsWindows;;skipped;;Calc.java;;assumeEquals;;" + assumedAt + ";;1 ist nicht gleich 2;;"),
            lines.subList(lines.size() - 3, lines.size()));
   }

   @Test
   void assertionsAndAssumptionsThatHoldLeaveTheTestPassed() {
      // Every call holds; where one side is text and the other a number, the text is read like a
      // Java integer literal: a leading 0 means octal, so "010" is 8, and 0x or # means
      // hexadecimal, so "0x10" and "#10" are 16.
      assertResult("passed", "-", () -> {
         JUnit5Code.assertTrue(true);
         JUnit5Code.assertEquals(true, true);
         JUnit5Code.assertEquals('a', 'a');
         JUnit5Code.assertEquals((byte) 1, (byte) 1);
         JUnit5Code.assertEquals((short) 1, (short) 1);
         JUnit5Code.assertEquals(1, 1);
         JUnit5Code.assertEquals(1L, 1L);
         JUnit5Code.assertEquals(1.5f, 1.5f);
         JUnit5Code.assertEquals(1.5, 1.5);
         JUnit5Code.assertEquals("a", "a");
         JUnit5Code.assertEquals((Object) null, (Object) null);
         JUnit5Code.assertEquals("010", (byte) 8);
         JUnit5Code.assertEquals((byte) 8, "010");
         JUnit5Code.assertEquals("0x10", (short) 16);
         JUnit5Code.assertEquals((short) 16, "0x10");
         JUnit5Code.assertEquals("0x10", 16);
         JUnit5Code.assertEquals(16, "0x10");
         JUnit5Code.assertEquals("#10", 16L);
         JUnit5Code.assertEquals(16L, "#10");
         JUnit5Code.assertEquals("1.5", 1.5f);
         JUnit5Code.assertEquals(1.5f, "1.5");
         JUnit5Code.assertEquals("1.5", 1.5);
         JUnit5Code.assertEquals(1.5, "1.5");
         JUnit5Code.assertEquals("a", 'a');
         JUnit5Code.assertEquals('a', "a");
         JUnit5Code.assumeTrue(true);
         JUnit5Code.assumeEquals(true, true);
         JUnit5Code.assumeEquals('a', 'a');
         JUnit5Code.assumeEquals((byte) 1, (byte) 1);
         JUnit5Code.assumeEquals((short) 1, (short) 1);
         JUnit5Code.assumeEquals(1, 1);
         JUnit5Code.assumeEquals(1L, 1L);
         JUnit5Code.assumeEquals(1.5f, 1.5f);
         JUnit5Code.assumeEquals(1.5, 1.5);
         JUnit5Code.assumeEquals("a", "a");
         JUnit5Code.assumeEquals((Object) null, (Object) null);
         JUnit5Code.assumeEquals("010", (byte) 8);
         JUnit5Code.assumeEquals((byte) 8, "010");
         JUnit5Code.assumeEquals("0x10", (short) 16);
         JUnit5Code.assumeEquals((short) 16, "0x10");
         JUnit5Code.assumeEquals("0x10", 16);
         JUnit5Code.assumeEquals(16, "0x10");
         JUnit5Code.assumeEquals("#10", 16L);
         JUnit5Code.assumeEquals(16L, "#10");
         JUnit5Code.assumeEquals("1.5", 1.5f);
         JUnit5Code.assumeEquals(1.5f, "1.5");
         JUnit5Code.assumeEquals("1.5", 1.5);
         JUnit5Code.assumeEquals(1.5, "1.5");
         JUnit5Code.assumeEquals("a", 'a');
         JUnit5Code.assumeEquals('a', "a");
      });
   }

   @Test
   void failingAssertionsFailTheTestWithTheirMessageOnOneLine() {
      assertResult("failed", "3 ist nicht gleich 4", () -> JUnit5Code.assertEquals(3, 4));
      assertResult("failed", "null ist nicht gleich x", () -> JUnit5Code.assertEquals(null, (Object) "x"));
      // The newline in the expected value comes back as /n, which keeps the message on one report
      // line.
      assertResult("failed", "a/nb ist nicht gleich c", () -> JUnit5Code.assertEquals("a\nb", "c"));
      assertResult("failed", "Test durchgefallen", JUnit5Code::fail);
      String[] fields = run(() -> JUnit5Code.assertTrue(false));
      assertEquals("failed", fields[2]);
      // Only the end of the message is compared.
      assertTrue(fields[6].endsWith("bergebener Wert nicht \"true\""));
   }

   @Test
   void numbersGivenAsTextAreDecodedOrFailAsNoNumber() {
      // 0x10 decodes to 16 and simply differs from 17, while zehn is no number and fails, or under
      // an assumption skips, with a message of its own.
      assertResult("failed", "0x10 ist nicht gleich 17", () -> JUnit5Code.assertEquals("0x10", 17));
      String[] fields = run(() -> JUnit5Code.assertEquals(16, "zehn"));
      assertEquals("failed", fields[2]);
      assertTrue(fields[6].startsWith("zehn ist keine g") && fields[6].endsWith("ltige Zahl"));
      fields = run(() -> JUnit5Code.assumeEquals("zehn", 16));
      assertEquals("skipped", fields[2]);
      assertTrue(fields[6].startsWith("zehn ist keine g"));
   }

   @Test
   void assumptionsNotMetAndSkipMarkTheTestSkipped() {
      assertResult("skipped", "1 ist nicht gleich 2", () -> JUnit5Code.assumeEquals(1, 2));
      String[] fields = run(() -> JUnit5Code.assumeTrue(false));
      assertEquals("skipped", fields[2]);
      assertTrue(fields[6].endsWith("bergebener Wert nicht \"true\""));
      // skip needs no condition to mark the case skipped.
      fields = run(JUnit5Code::skip);
      assertEquals("skipped", fields[2]);
      assertTrue(fields[6].endsWith("bersprungen"));
   }

   @Test
   void withNoTestRegisteredAssertionsAndAssumptionsDoNothing() throws JUnit5CodeFailedException {
      // The review line counts before and after must match, so none of these calls may add a
      // result, and none may throw, or the test ends in an error.
      int before = review().size();
      JUnit5Code.assertEquals(1, 2);
      JUnit5Code.assertEquals("zehn", 1);
      JUnit5Code.fail();
      JUnit5Code.assumeTrue(false);
      JUnit5Code.skip();
      assertEquals(before, review().size());
   }
}
