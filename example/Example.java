/**
 * Plays the test runner's part: sets up, registers and runs each test method, then reviews.
 */
class Example {

   /**
    * Passes only if text given for a number is decoded; RunnerTest expects "0x10" to equal 16.
    */
   static void addsTwo() throws JUnit5CodeFailedException {
      JUnit5Code.assertEquals(4, 2 + 2);
      JUnit5Code.assertEquals("0x10", 16);
   }

   static void printsGreeting() throws JUnit5CodeFailedException {
      System.out.println("Hello");
      System.out.println("World");
      JUnit5Code.assertEquals("Hello\nWorld", JUnit5Code.consoleOutput());
   }

   static void subtracts() throws JUnit5CodeFailedException {
      JUnit5Code.assertEquals(3, 4);
   }

   /**
    * Where os.name doesn't start with Windows, the assumption marks this test skipped, not failed.
    */
   static void needsWindows() throws JUnit5CodeFailedException {
      JUnit5Code.assumeTrue(System.getProperty("os.name").startsWith("Windows"));
   }

   public static void main(String[] args) {
      // Set-up comes first and each test is registered just before its body runs, so its
      // assertions count toward it; the empty catches only end the failing method, letting later
      // tests run before the review prints the report.
      JUnit5Code.____setUpTests();
      try {
         JUnit5Code.____registerTest("Example.java", "addsTwo");
         addsTwo();
      } catch (JUnit5CodeFailedException e) { }
      try {
         JUnit5Code.____registerTest("Example.java", "printsGreeting");
         printsGreeting();
      } catch (JUnit5CodeFailedException e) { }
      try {
         JUnit5Code.____registerTest("Example.java", "subtracts");
         subtracts();
      } catch (JUnit5CodeFailedException e) { }
      try {
         JUnit5Code.____registerTest("Example.java", "needsWindows");
         needsWindows();
      } catch (JUnit5CodeFailedException e) { }
      JUnit5Code.____reviewTests();
   }
}
