/**
 * Counts how often one token followed another: each new link starts at one, and getFreqString
 * divides that count by a caller-supplied total, printing newline and tab as escapes.
 */
public class Link {

	private String linkword;
	private int count;
			
	public Link(String theLinkWord) {
				
		linkword = theLinkWord;
		count = 1;
			
	}

	public String toString() {
		
		return(linkword);
		
	}
			
	public String getFreqString(int wc) {
				
		if (linkword.equals("\n")) return((float) count / wc + " \\n | ");
		else if (linkword.equals("\t")) return((float) count / wc + " \\t | ");
		else return((float) count / wc + " " + linkword + " | ");
		
	}
		
	public void incCount() {
		count = count + 1;
	}
	
	public int getCount() {
		return(count);
	}

}
