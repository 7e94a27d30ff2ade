/*
 * Command-line entry point that reads a whole text, splits it into word and punctuation tokens,
 * and feeds each token and its successor into a Graph. With -a it prints per-token frequency
 * tables. With -g it generates text, either from a given start word and length or from a weighted
 * random start word and a length of one eighth of the token count. acquireWords must run before
 * printFreqs, printText, setGenlength or setStartword, since each of them reads the Graph it
 * fills.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.StringTokenizer;

public class WordFrequency {
	
	private BufferedReader in;
	private String startword;
	private int genlength;
	private Graph dataspace = new Graph(); 
	
	public WordFrequency (String theStartWord, int theLength, BufferedReader source) {
		
		startword = theStartWord; 
		genlength = theLength;
		in = source;
		
	}
		
	/**
	 * Leaves startword and genlength unset; the bare -g path fills them through setGenlength and
	 * setStartword after acquireWords.
	 */
	public WordFrequency (BufferedReader source) {
		
		in = source;
		
	}
	
	public static void main(String[] args) {
		
		BufferedReader tempSource;
		int tempLength;
		
		if (args.length == 0) {
			
			printUsage();
			System.exit(-1);
			
		}
		
		if (args[0].equals("-v")) {
			
			System.err.println(
				
				"\nVersion: WordFrequency 0.8\n"
				+ "Updated: 03 July 2005\n"
				+ "Built: 03 July 2005"
				
			);
			
			System.exit(0);
			
		}
		
		if (args[0].equals("-a") || args[0].equals("-g")) {
			
			// Accepts two arguments for -a or -g, or four for -g only; any other count is reported
			// as malformed.
			if ((args.length == 4 && args[0].equals("-g")) || args.length == 2) {
				
				if (args.length == 2) {
					
					// A source name of - reads standard input instead of a file.
					if (!args[1].equals("-")) {
						
						try {
						
							tempSource = new BufferedReader(new FileReader(args[1]));
						
						} catch (FileNotFoundException error) {
							
							System.err.println("\nFailed: SourceFile was not found. Try a redirect using -");
							printUsage();
							
							return;
							
						}
						
					} else tempSource = new BufferedReader (new InputStreamReader(System.in));
					
					if (args[0].equals("-a")) {
						
						WordFrequency theWordFrequency =  new WordFrequency(tempSource);
						
						System.err.println(getTime() + " Acquiring text from file and building data structure please wait...");
						
						theWordFrequency.acquireWords();
						
						System.err.println(getTime() + " Generating word frequency output...");
						
						theWordFrequency.printFreqs();
						System.err.println(getTime() + " Job done.");
						
					} else {
						
						WordFrequency theWordFrequency =  new WordFrequency(tempSource);
						
						System.err.println(getTime() + " Acquiring text from file and building data structure please wait...");
						
						theWordFrequency.acquireWords();
						
						theWordFrequency.setGenlength();
						theWordFrequency.setStartword();
						
						System.err.println(getTime() + " Generating styled text output...");
						
						theWordFrequency.printText();
						System.err.println(getTime() + " Job done.");
						
					}
					
				} else {
					
					if (!args[3].equals("-")) {
						
						try {
						
							tempSource = new BufferedReader(new FileReader(args[3]));
						
						} catch (FileNotFoundException error) {
							
							System.err.println("\nFailed: SourceFile was not found. Try a redirect using -");
							printUsage();
							
							return;
							
						}
					
					} else tempSource = new BufferedReader (new InputStreamReader(System.in));
					
					try {
						
						// The third argument is the number of words to generate; non-integers and
						// values below one are rejected before the text is read.
						tempLength = Integer.parseInt(args[2]);
						
					} catch (NumberFormatException nfe) {
						
						System.err.println("\nFailed: Depth was not given as an integer.");
						printUsage();
						
						return;
						
					}
					
					if (tempLength < 1) {
						
						System.err.println("\nFailed: Depth was to low.");
						printUsage();
						
						return;
						
					}
					
					WordFrequency theWordFrequency = new WordFrequency(args[1], tempLength, tempSource);
					
					System.err.println(getTime() + " Acquiring text from file and building data structure please wait...");
					
					theWordFrequency.acquireWords();
					
					System.err.println(getTime() + " Generating styled text output...");
					
					theWordFrequency.printText();
					System.err.println(getTime() + " Job done.");
					
				}
				
			} else {
				
				System.err.println("\nFailed: Malformed arguments.");
				printUsage();
				
			}
			
		} else {
			
			System.err.println("\nFailed: [" + args[0] + "] Unknown option.");
			printUsage();
			
		}
		
	}
	
	private void acquireWords() {
		
		StringBuilder filebuff = new StringBuilder();
		int tempChar;
		boolean space = false;
		
		try {
			
			while ((tempChar = in.read()) != -1) {
				
				// Carriage returns are dropped so that CRLF input tokenizes the same as LF input.
				if ((char) tempChar == '\r') continue;
				else filebuff.append((char)tempChar);
				
			}
			
		} catch (IOException error) {
			
			System.err.println("\nFailed: File not present or system I/O problem.");
			
		}
		
		// The delimiters are returned as tokens themselves, so quotes, punctuation, newlines and
		// tabs become nodes in the Graph; returned spaces are skipped below.
		StringTokenizer tok = new StringTokenizer(filebuff.toString(), "\n\t\" '!?.,:;…-“”‘’(){}[]", true);
		
		if (!tok.hasMoreTokens()) {
			
			System.err.println("\nFailed: File empty.");
			System.exit(0);
			
		}
		
		String current = tok.nextToken();
		
		while (tok.hasMoreTokens()) {
			
			String next = tok.nextToken();
			
			// A space is never stored; it only marks that the next token follows whitespace.
			if (next.equals(" ")) {
				
				space = true;
				continue;
				
			} else if (next.equals("'") && !space && current.matches("^[^\\p{Punct}]*$")) {
				
				// An apostrophe directly after a punctuation-free token is glued onto it, so don
				// followed by ' gives don'.
				current = current + next;
				continue;
				
			} else if (current.matches(".+[']$") && !space) {
				
				// A token ending in an apostrophe absorbs the next token when no space came
				// between them, so don' followed by t gives don't.
				current = current + next;
				continue;
				
			} else if (next.equals("\n") || next.equals("\t")) space = true; else space = false;
			
			// Newlines and tabs count as whitespace for the next token. Each token is counted and
			// linked to its successor, so the Graph stores first-order transitions.
			dataspace.addWord(current);
			dataspace.addLink(current, next);
			current = next;
		
		}
		
		// The last token gets a sighting but no outgoing link, so generation that reaches it gets
		// an empty follower and stops.
		dataspace.addWord(current);
		
	}
	
	private void printFreqs() {
		
		System.out.print(dataspace.analyse());
		
	}

	private void printText() {
		
		// An unknown start word ends the program with status zero without generating anything.
		if (dataspace.hasWord(startword)) System.out.print(dataspace.generate(startword, genlength)); else {
	
			System.err.println(getTime() + " Startword does not exist...");
			System.exit(0);
		
		}
		
	}
	
	private static void printUsage() {
		
		System.err.println("\nUsage: java WordFrequency -v");
		System.err.println("       java WordFrequency -a <SourceFile>");
		System.err.println("       java WordFrequency -g <SourceFile>");
		System.err.println("       java WordFrequency -g <StartWord> <Length> <SourceFile>");
		System.err.println("\n       -v Print version info.");
		System.err.println("       -a Analyse the frequency of the words in the file.");
		System.err.println(
			
			"       -g Generate text styled by the input file. Without extra\n"
			+ "          guiding parameters, random ones are selected."
			
		);
		
	}

	public void setGenlength() {
		
		genlength = dataspace.selectLength();
		
	}

	public void setStartword() {
		
		// Draws a token weighted by sightings, passing over tokens made only of punctuation,
		// digits, capitals or whitespace.
		startword = dataspace.selectWord();
		
	}

	private static String getTime() {
		
		Date tempDate = new Date();
		
		// Fields are not zero-padded, so five past nine prints as [9:5:s].
		return(new StringBuilder("[").append(tempDate.getHours()).append(":").append(tempDate.getMinutes()).append(":").append(tempDate.getSeconds()).append("]").toString());
		
	}

}
