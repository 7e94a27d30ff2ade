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
				
		if (linkword.equals("\n")) return(new StringBuilder(String.valueOf((float)(count) / wc)).append(" \\n | ").toString());
		else if (linkword.equals("\t")) return(new StringBuilder(String.valueOf((float)(count) / wc)).append(" \\t | ").toString());
		else return(new StringBuilder(String.valueOf((float)(count) / wc)).append(" ").append(linkword).append(" | ").toString());
		
	}
		
	public void incCount() {
		count = count + 1;
	}
	
	public int getCount() {
		return(count);
	}

}
