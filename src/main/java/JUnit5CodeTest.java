class JUnit5CodeTest {
	private String name;
	private boolean passed;
	private boolean skipped;
	private int lineNumber;
	private String methodName;
	private String fileName;
	private String failMessage;
	
	JUnit5CodeTest(String name, String fileName) {
		this.name = name;
		this.passed = true;
		this.skipped = false;
		this.lineNumber = 0;
		this.methodName = "-";
		this.fileName = fileName;
		this.failMessage = "-";
	}
	
	public String getName() { return this.name; }
	public int getLineNumber() { return this.lineNumber; }
	public String getMethodName() { return this.methodName; }
	public String getFileName() { return this.fileName; }
	public String getFailMessage() { return this.failMessage; }
	public boolean isPassed() { return this.passed; }
	public boolean isSkipped() { return this.skipped; }

	public void setLineNumber(int lineNumber) { this.lineNumber = lineNumber; }
	public void setMethodName(String methodName) { this.methodName = methodName; }
	public void failTest(String failMessage) { 
		this.passed = false; 
		// Each \r and \n is replaced separately, so "a\r\nb" becomes "a/n/nb"; a null message
		// throws NullPointerException.
		this.failMessage = failMessage.replaceAll("\n|\r", "/n");
	}
	public void skipTest(String skipMessage) {
		// passed is left unchanged, so a skipped test still reports isPassed() as true unless
		// failTest was also called.
		this.skipped = true;
		this.failMessage = skipMessage.replaceAll("\n|\r", "/n");
	}
	
}
