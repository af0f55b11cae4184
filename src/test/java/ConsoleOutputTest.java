/*
 * Checks the console capture that ____setUpTests installs: each test prints through System.out and
 * compares the text that consoleOutput reads back, which with no argument or with true empties the
 * capture after returning it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Prints through the System.out that ____setUpTests wraps and reads it back as test code does.
 */
class ConsoleOutputTest {

   @BeforeEach
   void setUp() {
      JUnit5Code.____setUpTests();
      // Reading once throws away whatever earlier tests left, so each test starts from an empty
      // capture.
      JUnit5Code.consoleOutput();
   }

   @Test
   void eachPrintIsCapturedOnceAndOnlyABlankLastLineIsLeftOut() {
      System.out.println("Hello");
      System.out.println("World");
      assertEquals("Hello\nWorld", JUnit5Code.consoleOutput());
      System.out.print("a\nb");
      assertEquals("a\nb", JUnit5Code.consoleOutput());
      System.out.printf("%d-%s", 1, "x");
      System.out.format("%s;", "y");
      System.out.append("z").append('!');
      System.out.print(2);
      System.out.println('c');
      System.out.println(1.5);
      System.out.write('w');
      // Only println and the embedded \n add line breaks, and the byte written for 'w' comes back
      // as the character w.
      assertEquals("1-xy;z!2c\n1.5\nw", JUnit5Code.consoleOutput());
   }

   @Test
   void consoleOutputFalseKeepsTheTextAndLastLineReadsTheLatestLine() {
      System.out.println("A");
      System.out.println("B");
      assertEquals("B", JUnit5Code.consoleOutputLastLine());
      assertEquals("A\nB", JUnit5Code.consoleOutput(false));
      assertEquals("A\nB", JUnit5Code.consoleOutput(true));
      assertEquals("", JUnit5Code.consoleOutput());
   }

   @Test
   void nullPrintsAsNullAndAByteRangeIsCapturedFromItsOffset() {
      System.out.print((Object) null);
      System.out.println((String) null);
      System.out.println((Object) null);
      byte[] bytes = "\u00e4ab".getBytes();
      // Only the last two bytes are written, so the first character is left out whatever length
      // the platform charset gives it.
      System.out.write(bytes, bytes.length - 2, 2);
      assertEquals("nullnull\nnull\nab", JUnit5Code.consoleOutput());
   }
}
