/*
 * Records one distinct token, how many times it was seen, and a sorted map of the tokens that
 * followed it with their counts. selectLink draws a follower weighted by those counts. nowords
 * records whether every follower consists only of punctuation, digits, capitals or whitespace.
 */
import java.util.TreeMap;

public class Word {
	
	private String word;
	private int sightings;
	private TreeMap<String, Link> linkwords = new TreeMap<String, Link>();
	private boolean nowords = true;
	
	public Word(String theWord) {
		
		word = theWord;
		sightings = 1;
		
	}

	public void incSightings() {
		sightings = sightings + 1;
	}
	
	public void addLink(String theLinkWord) {
		
		// Once any follower contains another character, such as a lowercase letter, the flag stays
		// false.
		if (!theLinkWord.matches("^[\\p{Punct}\\p{Digit}\\p{Upper}\\p{Space}]+")) nowords = false;
		
		if (linkwords.containsKey(theLinkWord)) linkwords.get(theLinkWord).incCount();
		else linkwords.put(theLinkWord,new Link(theLinkWord));
		
	}
				
	public boolean hasLink(String link) {
		return linkwords.containsKey(link);
	}
	
	public boolean hasNoWords() {
		return (nowords);
	}
	
	public String selectLink() {
		
		// Subtracts each link count in key order from a point in 0..sightings-1, so that counts 2
		// and 3 with search 3 give 1 then -2, and the second link wins. With no links it returns
		// the empty string.
		int search = (int)(sightings * Math.random());
		String selection = "";
		
		for (Link current : linkwords.values()) {
			
			search = search - current.getCount();
			selection = current.toString();
			
			if (search < 0) break;
			
		}
		
		return(selection);
		
	}
	
	public String toString() {
		
		return(word);
		
	}
			
	public String getFreqString() {
		
		StringBuilder filebuff = new StringBuilder();
		
		if (word.equals("\n")) {
			
			filebuff.append("[\\n ");
			filebuff.append(sightings);
			filebuff.append(']');
			
		} else if (word.equals("\t")) {
			
			filebuff.append("[\\t ");
			filebuff.append(sightings);
			filebuff.append(']');
			
		} else {
			
			filebuff.append('[');
			filebuff.append(word);
			filebuff.append(' ');
			filebuff.append(sightings);
			filebuff.append(']');
			
		}
		
		filebuff.append(" | ");
		
		for (Link next : linkwords.values()) {
			
			filebuff.append(next.getFreqString(sightings));
			
		}
		
		return(filebuff.toString());
		
	}
	
	public String getWord() {
		return word;
	}
	
	public Link getLink(String linkword) {
		return(linkwords.get(linkword));
	}

	public int getSightings() {
		return(sightings);
	}
	
}
