import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

/**
 * Output Stream for the console. Use for JUnit5 testing.
 * Extends FiveCodePrintStream and implements ability to capture output and compare
 * it to expected values. Only stores characters, can work with other data types like in
 * FiveCodePrintStream, just capture outputs will be converted into String.
 */
class JUnit5CodePrintStream extends FiveCodePrintStream {
	
	// this boolean prevents double captures of the output
	// the super methods may call other methods that this class also overrides
	// while blocked, those nested calls do not capture anything
	// so only the method called externally captures the output
	private static boolean blocked = false;
	
	// can be used to ignore 1 blank line
	// use this for JUnit test outputs so the last '\n' is ignored because
	// it will be in the expected output too
	// if true, it is ignored
	// if false, it is included
	private static boolean ignoreBlankLine = true;
	
	private static String methodCalls = "";
	
	// buffer of the captured output, a new line is started after each "\n"
	private static ArrayList<String> consoleOutputBuffer = new ArrayList<String>();
	
	JUnit5CodePrintStream(OutputStream stream) {
		super(stream);
		// All instances share the static buffer and flag. A super call that throws leaves blocked
		// true and every later capture is ignored until this reset.
		blocked=false;
		levels = 2;
		
		// The buffer must never be empty, because every reader and addToConsoleOutputBuffer index
		// its last entry with size()-1. A new stream also wipes whatever an earlier one captured.
		clearConsoleOutputBuffer();
	}
	
	
	// ********************************************************
	// overridden methods that get information from use of these print output streams

	public PrintStream append(char c) {
		// Capture happens before blocked is set; reversing the order would drop this output too.
		addToConsoleOutputBuffer(""+c, false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		PrintStream ps = super.append(c);
		blocked=wasBlocked;
		return ps;
	}
	public PrintStream append(CharSequence sequence) {
		addToConsoleOutputBuffer(""+sequence, false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		PrintStream ps = super.append(sequence);
		blocked=wasBlocked;
		return ps;
	}
	public PrintStream append(CharSequence sequence, int start, int end) {
		addToConsoleOutputBuffer(String.valueOf(sequence).substring(start, end), false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		PrintStream ps = super.append(sequence, start, end);
		blocked=wasBlocked;
		return ps;
	}
	
	public PrintStream format(Locale locale, String format, Object... args) {
		StringBuilder b = new StringBuilder();
		// The text is formatted a second time into a separate builder only for capture; the stream
		// output still comes from the super call.
		Formatter f = new Formatter(b);
		f.format(locale, format, args);
		
		addToConsoleOutputBuffer(b.toString(), false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		PrintStream ps = super.format(locale, format, args);
		blocked=wasBlocked;
		return ps;
	}
	public PrintStream format(String format, Object... args) {
		StringBuilder b = new StringBuilder();
		Formatter f = new Formatter(b);
		f.format(format, args);
		
		addToConsoleOutputBuffer(b.toString(), false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		PrintStream ps = super.format(format, args);
		blocked=wasBlocked;
		return ps;
	}
	
	public void print(boolean value) {
		addToConsoleOutputBuffer(value+"", false);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.print(value);
		blocked=wasBlocked;
	}
	public void print(char value) {
		addToConsoleOutputBuffer(value+"", false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		super.print(value);
		blocked = wasBlocked;
	}
	public void print(char[] value) {
		addToConsoleOutputBuffer(new String(value), false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		super.print(value);
		blocked = wasBlocked;
	}
	public void print(double value) {
		addToConsoleOutputBuffer(value+"", false);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.print(value);
		blocked=wasBlocked;
	}
	public void print(float value) {
		addToConsoleOutputBuffer(value+"", false);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.print(value);
		blocked=wasBlocked;
	}
	public void print(int value) {
		addToConsoleOutputBuffer(value+"", false);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.print(value);
		blocked=wasBlocked;
	}
	public void print(long value) {
		addToConsoleOutputBuffer(value+"", false);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.print(value);
		blocked=wasBlocked;
	}
	public void print(Object value) {
		addToConsoleOutputBuffer(String.valueOf(value), false);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.print(value);
		blocked=wasBlocked;
	}
	public void print(String value) {
		addToConsoleOutputBuffer(String.valueOf(value), false);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.print(value);
		blocked=wasBlocked;
	}
	
	public PrintStream printf(Locale locale, String format, Object... args) {
		StringBuilder b = new StringBuilder();
		Formatter f = new Formatter(b);
		f.format(locale, format, args);
		addToConsoleOutputBuffer(b.toString(), false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		PrintStream ps = super.printf(locale,format,args);
		blocked = wasBlocked;
		return ps;
	}
	public PrintStream printf(String format, Object... args) {
		StringBuilder b = new StringBuilder();
		Formatter f = new Formatter(b);
		f.format(format, args);
		addToConsoleOutputBuffer(b.toString(), false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		PrintStream ps = super.printf(format,args);
		blocked = wasBlocked;
		return ps;
	}
	
	public void println() {
		// Closes the current line, so ["ab"] becomes ["ab", ""].
		addToConsoleOutputBuffer("", true);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.println();
		blocked=wasBlocked;
	}
	public void println(boolean value) {
		addToConsoleOutputBuffer(value+"", true);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.println(value);
		blocked=wasBlocked;
	}
	public void println(char value) {
		addToConsoleOutputBuffer(value+"", true);
		
		boolean wasBlocked = blocked;
		blocked = true;
		super.println(value);
		blocked = wasBlocked;
	}
	public void println(char[] value) {
		addToConsoleOutputBuffer(new String(value), true);
		
		boolean wasBlocked = blocked;
		blocked = true;
		super.println(value);
		blocked=wasBlocked;
	}
	public void println(double value) {
		addToConsoleOutputBuffer(value+"", true);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.println(value);
		blocked=wasBlocked;
	}
	public void println(float value) {
		addToConsoleOutputBuffer(value+"", true);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.println(value);
		blocked=wasBlocked;
	}
	public void println(int value) {
		addToConsoleOutputBuffer(value+"", true);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.println(value);
		blocked=wasBlocked;
	}
	public void println(long value) {
		addToConsoleOutputBuffer(value+"", true);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.println(value);
		blocked=wasBlocked;
	}
	public void println(Object value) {
		addToConsoleOutputBuffer(String.valueOf(value), true);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.println(value);
		blocked=wasBlocked;
	}
	public void println(String value) {
		addToConsoleOutputBuffer(String.valueOf(value), true);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.println(value);
		blocked=wasBlocked;
	}
	
	public void write(byte[] buf, int off, int len) {
		addToConsoleOutputBuffer(new String(buf, off, len), false);
		
		boolean wasBlocked = blocked;
		blocked = true;
		super.write(buf, off, len);
		blocked=wasBlocked;
	}
	public void write(int b) {
		// Only the low 8 bits are kept, as OutputStream.write(int) defines, so 0x141 is captured
		// as 'A'.
		addToConsoleOutputBuffer((char)(b&0xFF)+"", false);
		
		boolean wasBlocked = blocked;
		blocked=true;
		super.write(b);
		blocked=wasBlocked;
	}
	
	
	// **************************************************
	// the console output can internally have more than one line
	// access the output with one of these methods
	
	
	// returns the full console output with its lines joined by "\n"
	// if ignoreBlankLine, the line break before a blank last line is left out
	// CLEARS THE BUFFER
	public static String getConsoleOutput() {
		String consoleOutput = "";
		int lastLine = 1;
		
		if ( consoleOutputBuffer.get(consoleOutputBuffer.size()-1).length() < 1 )
			lastLine = 0;
		
		for ( int i=0; i<consoleOutputBuffer.size(); i++ ) {
			consoleOutput += consoleOutputBuffer.get(i);
			
			
			// With ignoreBlankLine, the break before a blank last entry is dropped, so ["a", "b",
			// ""] joins to "a\nb", while ["a", "b"] joins to "a\nb" too.
			if ( i < consoleOutputBuffer.size()-1 && ( i != consoleOutputBuffer.size()-2 || !ignoreBlankLine || lastLine == 1 ) )
				consoleOutput += "\n";
			
		}
		
		// clear internal so it can be reused
		clearConsoleOutputBuffer();
		
		return consoleOutput;
	}
	
	// returns the console output like getConsoleOutput()
	// but only clears the buffer if clear is true
	public static String getConsoleOutput(boolean clear) {
		String consoleOutput = "";
		int lastLine = 1;
		
		if ( consoleOutputBuffer.get(consoleOutputBuffer.size()-1).length() < 1 )
			lastLine = 0;
		
		for ( int i=0; i<consoleOutputBuffer.size(); i++ ) {
			consoleOutput += consoleOutputBuffer.get(i);
			
			
			// Same joining rule as getConsoleOutput(). With clear false, a later call returns this
			// text again plus anything printed since.
			if ( i < consoleOutputBuffer.size()-1 && ( i != consoleOutputBuffer.size()-2 || !ignoreBlankLine || lastLine == 1 ) )
				consoleOutput += "\n";
			
		}
		
		if ( clear )
			// clear internal so it can be reused
			clearConsoleOutputBuffer();
		
		return consoleOutput;
	}

	// gets the latest line from the output
	// if ignoreBlankLine, a blank last line is skipped
	public static String getConsoleOutputLastLine() {
		// Reads without clearing. Only one blank entry is skipped, and only when an entry exists
		// before it.
		String line = consoleOutputBuffer.get(consoleOutputBuffer.size()-1);
		
		if ( ignoreBlankLine )
			if ( line.length() < 1 && consoleOutputBuffer.size() > 1 )
				line = consoleOutputBuffer.get(consoleOutputBuffer.size()-2);
		
		return line;
	}
	
	// blanks out the Console Output buffer
	private static void clearConsoleOutputBuffer() {
		consoleOutputBuffer.clear();
		consoleOutputBuffer.add("");
	}
	
	// adds whatever String is input to the ConsoleOutputBuffer
	private static void addToConsoleOutputBuffer(String entry, boolean newLine ) {
		
		// While blocked, the whole call is ignored, including the newLine flag.
		if (blocked==false) {
			
			String latest = consoleOutputBuffer.get(consoleOutputBuffer.size()-1);
			
			// A limit of -1 keeps trailing empty pieces, so "a\n" splits to ["a", ""] and the
			// final newline opens a new empty line. The first piece always continues the current
			// last line.
			String[] entryLines = entry.split("\n", -1);
			
			for ( int i=0; i<entryLines.length; i++ ) {
								
				if ( i == 0 ) {
					latest += entryLines[0];
					consoleOutputBuffer.set(consoleOutputBuffer.size()-1, latest);
				}
				else {
					consoleOutputBuffer.add(entryLines[i]);
				}
				
			}
			
			if ( newLine == true ) {
				consoleOutputBuffer.add("");
			}
		}
	}
	
	/**
	 * Returns the frame levelsUp steps above this method's own frame: 0 gives its direct caller, 1
	 * the caller's caller. Frames before its own name appears, such as getStackTrace, are passed
	 * over. Returns "" when the stack is not that deep.
	 */
	private static String getCallerStackTraceElement(int levelsUp) {
		// from the stack trace, get info from the level up
		// levelsUp: levels up on stack to see, method calling this method, 1 = would be the method
		// getStackTrace always appears in the 0 spot
		
		// search for where this method lies on the stack trace
		boolean found = false;
		int levels = levelsUp;
		for ( StackTraceElement e : Thread.currentThread().getStackTrace() ) {
			if ( found == true && levels==0 ) { // then get the stack trace above this one and return it
				return e.toString();
			}
			
			if ( found == true ) {
				levels--;
			}
				
			String name = e.getMethodName();
			if ( name.equals("getCallerStackTraceElement") ) {
				found = true;
			}
		}
		
		return "";
	}
	
}
