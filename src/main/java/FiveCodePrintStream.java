import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The stream that JUnit5CodePrintStream builds on. levels counts the stack levels from a print
 * call up to its caller; the subclass sets it.
 */
class FiveCodePrintStream extends PrintStream {
	
	protected int levels;
	
	FiveCodePrintStream(OutputStream stream) {
		super(stream);
	}
	
}
