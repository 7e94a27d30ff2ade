import java.util.TreeMap;
import java.util.regex.Pattern;

public class Graph {

	/**
	 * Keys are every token the tokenizer returned, including punctuation and whitespace such as
	 * "\n". TreeMap iterates in key order, so the weighted walks below always visit words in the
	 * same sequence.
	 */
	private TreeMap<String, Word> hashtree = new TreeMap<String, Word>();
	
	private int totwords = 0;
	private int unqwords = 0;
	
	public Graph() {}
	
	/**
	 * Every call counts toward totwords; unqwords counts only first sightings.
	 */
	public void addWord(String theWord) {
		
		if (!hashtree.containsKey(theWord)) {
			hashtree.put(theWord,new Word(theWord));
			unqwords++;
		} else hashtree.get(theWord).incSightings();

		totwords++;
		
	}
	
	public boolean hasWord(String theWord) {
		return hashtree.containsKey(theWord);
	}
	
	public Word getWord(String theWord) {
		return hashtree.get(theWord);
	}
	
	public String selectWord() {
		
		/* 	Generates a random value. The intent here is to generate a location roughly 
		    where the value is situated in the array of total words. By doing so and 
			incrementally subtracting the number of sightings that a word has encountered
			the selection process will be weighted by how often each word was seen */
		
		int search = (int)(totwords * Math.random());
		
		/* 	The for loop will break when the number has been whittled down to below 
			zero. It will also selectively omit selecting words comprising solely of 
			punctuation, digits, capitals or whitespace. This is because they seldom seem 
			to make good starting words */
		
		String selection = "";
		
		for (Word current : hashtree.values()) {
			
			search = search - current.getSightings();
			
			// If the word where search first drops below zero is rejected, the next acceptable
			// word in key order is taken. If none remains, "" is returned.
			if (search < 0 && !current.getWord().matches("^[\\p{Punct}\\p{Digit}\\p{Upper}\\p{Space}]+")) {
				
				selection = current.toString();
				break;
				
			}
			
		}
		
		System.err.println(selection);
		return(selection);
		
	}
	
	/**
	 * For example, 800 words gives 100.
	 */
	public int selectLength() {
		
		System.err.println(totwords / 8);
		return(totwords / 8);
		
	}
	
	public void addLink(String location, String link) {
		// location must already have been added with addWord, otherwise get returns null.
		hashtree.get(location).addLink(link);
	}
	
	public String generate(String start, int length) {
		
		/*  PDL contains default length of paragraph. 			PLW contains number of words in current para.
			
			LDL contains default length of line.				LLW contains number of words in current line.
			
			SDL contains default length of sentence.			SLW contains number of words in current sentence.
			
			CDL contains default length of clause.				CLW contains number of words in current clause.
			
			SMDL contains default length of semicolon clause.	SMLW contains number of words in current semi clause.
			
			COLDL contains default length of colon clause. 		COLW contains number of words in current colon clause.
			
			WG count the number of words that have been generated.
		  	
		  	PO &c. are toggles to decide whether the various modes are switched on.
		  	
		  	PD &c. mark when generation is approaching the end of each specific type of clause
		   	that has been turned on.
		*/
		
		int PDL = 0;
		int PLW = 0; 
		
		int PO = 0;
		int PD = 0;
		
		int LDL = 0;
		int LLW = 0; 
		
		int LO = 0;
		int LD = 0;
		
		int SDL = 0;
		int SLW = 0; 
		
		int SO = 0;
		int SD = 0;
		
		int CDL = 0;
		int CLW = 0; 
		
		int CO = 0;
		int CD = 0; 
		
		int SMDL = 0;
		int SMLW = 0; 
		
		int SMO = 0;
		int SMD = 0;
		
		int COLDL = 0;
		int COLW = 0; 
		
		int COL = 0;
		int COLD = 0;
		
		int WG = 0;
		
		StringBuilder filebuff = new StringBuilder();
		
		String word = start;
		String link = ""; 
		
		/*	If we have the structure of a document we use it to shape the generated output. If 
		 	this information is missing that kind of shaping stays switched off */
			
		if (hashtree.containsKey("\n") && hashtree.get("\n").hasLink("\n")) {
			
			if (hashtree.get("\n").hasLink("\n")) PDL += hashtree.get("\n").getLink("\n").getCount();
			if (hashtree.get("\n").hasLink("\t")) PDL += hashtree.get("\n").getLink("\t").getCount();
			
			// Counts the "\n" tokens followed by "\n" or "\t" as paragraph breaks. For example,
			// 1000 words with 9 breaks gives 1000 / 10 = 100 words per paragraph.
			PDL = totwords / (1 + PDL);
		}
		
		// A stored word's sightings are between 1 and totwords, so each of these divisions is at
		// least 1. A default is therefore zero only when its marker token never appeared. For
		// example, 1000 words with 40 newlines gives 25 words per line.
		if (hashtree.containsKey("\n")) LDL = totwords / hashtree.get("\n").getSightings();

		if (hashtree.containsKey(".")) SDL = totwords / hashtree.get(".").getSightings();
		
		if (hashtree.containsKey(",")) CDL = totwords / hashtree.get(",").getSightings();
		
		if (hashtree.containsKey(";")) SMDL = totwords / hashtree.get(";").getSightings();
		
		if (hashtree.containsKey(":")) COLDL = totwords / hashtree.get(":").getSightings();
		
		// Each shaping mode is switched on exactly when its marker was seen in the input.
		if (PDL != 0) PO = 1;
		
		if (LDL != 0) LO = 1;
		
		if (SDL != 0) SO = 1;
		
		if (CDL != 0) CO = 1;
		
		if (SMDL != 0) SMO = 1;
		
		if (COLDL != 0) COL = 1;
		
		while (WG < length) {
			
			try {
			
				// If word is not a key, get returns null and selectLink throws. The catch then
				// takes the first key, in sorted order, that is word followed by punctuation, e.g.
				// "don" becomes "don't". If none matches, word and link keep their old values.
				link = hashtree.get(word).selectLink();
				
			} catch (NullPointerException npe) {
				
				for (String theWord : hashtree.keySet()) {
					
					if (theWord.matches("(?s)^" + Pattern.quote(word) + "[\\p{Punct}].*$")) {
						word = theWord;
						link = hashtree.get(word).selectLink();
						break;
					}
							
				}
					
				
			}
			
			/*	We want a word so if for example the due condition is for a \n we ensure that a word 
				is selected before we allow a link of \n to be added. If a word isn't there then we allow 
				the link but set the due condition */
			
			if (hashtree.get(word).hasNoWords()) {
				
				if (SO == 1 && SD == 0 && link.equals(".")) {
					
					SD = 1;
					
				}
				
				if (LO == 1 && LD == 0 && link.equals("\n")) {
					
					LD = 1;
					
				}
				
				if (CO == 1 && CD == 0 && link.equals(",")) {
					
					CD = 1;
					
				}
				
				if (SMO == 1 && SMD == 0 && link.equals(";")) {
					
					SMD = 1;
					
				}
				
				if (COL == 1 && COLD == 0 && link.equals(":")) {
					
					COLD = 1;
					
				}
				
			} else {
				
				// Skips appending and draws another link for the same word, holding back
				// punctuation until its mode is due. WG is not advanced.
				if (LO == 1 && LD == 0 && link.equals("\n"))
					continue;
				
				if (SO == 1 && SD == 0 && link.equals("."))
					continue;
				
				if (CO == 1 && CD == 0 && link.equals(","))
					continue;
				
				if (SMO == 1 && SMD == 0 && link.equals(";"))
					continue;
				
				if (COL == 1 && COLD == 0 && link.equals(":"))
					continue;
				
			}
			
			// The paragraph break outranks the other modes. The loop ends only because PO == 1
			// guarantees that "\n" has a "\n" link.
			if (PO == 1 && PD == 1 && (link.equals(".") || hashtree.get(word).hasLink("."))) {
					
				word += ".\n\n";
			
				while (!link.equals("\n")) {
					
					link = hashtree.get("\n").selectLink();
					
				}
			
				PLW = 0;
				LLW = 0;
				SLW = 0;
				
			} else if (LO == 1 && LD == 1 && (link.equals("\n") || hashtree.get(word).hasLink("\n"))) {
				
				link = "\n";
				LLW = 0;
			
			} else if (SO == 1 && SD == 1 && (link.equals(".") || hashtree.get(word).hasLink("."))) {
				
				link = ".";
				SLW = 0;
				CLW = 0;
				
				// Semicolon and colon counts are shortened by one sentence length rather than
				// reset, so those clauses can span sentences.
				if (SMLW > SDL) SMLW -= SDL;
				
				if (COLW > SDL) COLW -= SDL;
				
			}  else if (CO == 1 && CD == 1 && (link.equals(",") || hashtree.get(word).hasLink(","))) {
				
				link = ",";
				CLW = 0;
				
			} else if (SMO == 1 && SMD == 1 && (link.equals(";") || hashtree.get(word).hasLink(";"))) {
				
				link = ";";
				SMLW = 0;
				
			}  else if (COL == 1 && COLD == 1 && (link.equals(":") || hashtree.get(word).hasLink(":"))) {
				
				link = ":";
				COLW = 0;
				
			}
			
			// Due flags are recomputed after the choice above, so they steer the next iteration.
			if (PO == 1 && PLW >= PDL) PD = 1; else PD = 0;
			
			if (LO == 1 && LLW >= LDL) LD = 1; else LD = 0;
					
			if (SO == 1 && SLW >= SDL) SD = 1; else SD = 0;
			
			if (CO == 1 && CLW >= CDL) CD = 1; else CD = 0;
			
			if (COL == 1 && COLW >= COLDL) COLD = 1; else COLD = 0;
			
			if (SMO == 1 && SMLW >= SMDL) SMD = 1; else SMD = 0;
			
			filebuff.append(word);
			
			// No space is added before a single punctuation link or after a whitespace token.
			if (!link.matches("[\\p{Punct}]") && !word.matches("\\p{Space}")) filebuff.append(' ');
			
			word = link;
			
			// An empty link means the word had no followers, and generation stops short of length.
			if (word.equals("")) break;
			
			if (PO == 1) PLW++;
			if (LO == 1) LLW++;
			if (SO == 1) SLW++;
			if (CO == 1) CLW++;
			if (COL == 1) COLW++;
			if (SMO == 1) SMLW++;
			
			// Only links that are not a lone punctuation or whitespace character count toward
			// length.
			if (!link.matches("\\p{Punct}||\\p{Space}")) WG++;
			
		}
			
		return(filebuff.toString());
		
	}
	
	public String analyse() {
		
		StringBuilder filebuff = new StringBuilder();
		
		filebuff.append("Total Words: ");
		filebuff.append(totwords);
		filebuff.append('\n');
		
		filebuff.append("Total Unique Words: ");
		filebuff.append(unqwords);
		filebuff.append('\n');
		
		for (Word next : hashtree.values()) {
		
			filebuff.append(next.getFreqString());
			filebuff.append('\n');
			
		}
		
		return (filebuff.toString());
		
	}	

}
