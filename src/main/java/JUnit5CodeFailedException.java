/**
 * Thrown by failTest and skipTest to abort the running test body.
 */
class JUnit5CodeFailedException extends Exception {

   public JUnit5CodeFailedException() {
      super("abort test");
   }
}
