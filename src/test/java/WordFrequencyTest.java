/*
 * Tests a word-frequency and text-generation program end to end by starting it in a separate JVM
 * for each case and checking what it prints. The run helper writes the input text to a temporary
 * file, waits for the process, keeps stderr in the shared err field, asserts exit code 0 and
 * returns stdout. Tests that inspect err must call run first. One test instead calls Word and
 * Graph directly to check that random selection can reach every option.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WordFrequencyTest {
	
	/**
	 * Gives each test fresh files that are deleted once it finishes, so runs never share input or
	 * output.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Stderr of the most recent run; only run sets it.
	 */
	private String err;
	
	/*	Runs WordFrequency in a child JVM, as main calls System.exit. The text is written to a 
		file that stands in for SOURCE in the arguments and is also given as standard input. 
		The run must end by itself with exit 0; what it prints on stdout is returned */
	
	private String run(String text, String... args) throws Exception {
		
		File source = folder.newFile();
		File out = folder.newFile();
		File errors = folder.newFile();
		Files.write(source.toPath(), text.getBytes(StandardCharsets.UTF_8));
		
		// Reuses the test JVM's own java binary and classpath, so the child can load
		// WordFrequency.
		List<String> command = new ArrayList<String>(Arrays.asList(
			
			System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-cp", System.getProperty("java.class.path"), "WordFrequency"
			
		));
		
		// The placeholder SOURCE becomes the file path; other arguments such as "-" pass
		// unchanged, and stdin is fed from the same file.
		for (String arg : args) command.add(arg.equals("SOURCE") ? source.getPath() : arg);
		
		// Output goes to files rather than pipes, so the child cannot stall on a full pipe buffer
		// while nobody reads it.
		Process process = new ProcessBuilder(command).redirectInput(source).redirectOutput(out).redirectError(errors).start();
		
		if (!process.waitFor(30, TimeUnit.SECONDS)) {
			
			// Kills the child before failing so that no process outlives the test.
			process.destroyForcibly();
			fail("Did not end: " + command);
			
		}
		
		// Stderr is read before the exit check so that it becomes the assertion message.
		err = new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8);
		assertEquals(err, 0, process.exitValue());
		
		return(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
		
	}
	
	@Test
	public void versionIsPrinted() throws Exception {
		
		run("", "-v");
		assertTrue(err, err.contains("Version: WordFrequency 0.8"));
		
	}
	
	@Test
	public void analyseCountsEveryWordAndItsSuccessors() throws Exception {
		
		String out = run("the cat sat on the mat.\nthe cat ran.\n", "-a", "-");
		
		// Punctuation and newlines count as words: the . \n tokens give 13 in total and 8
		// distinct.
		assertTrue(out, out.startsWith("Total Words: 13\nTotal Unique Words: 8\n"));
		// "the" occurs 3 times and is followed by "cat" twice and by "mat" once, giving 2/3 and
		// 1/3.
		assertTrue(out, out.contains("\n[the 3] | 0.6666667 cat | 0.33333334 mat | \n"));
		// Of the two newlines, only the first has a successor ("the"), so the result is 1/2.
		assertTrue(out, out.contains("\n[\\n 2] | 0.5 the | \n"));
		
	}
	
	@Test
	public void lengthThatIsNotAnIntegerIsRefused() throws Exception {
		
		// "many" is rejected with nothing on stdout, yet the exit code is still 0.
		assertEquals("", run("the cat", "-g", "the", "many", "SOURCE"));
		assertTrue(err, err.contains("Failed: Depth was not given as an integer."));
		
	}
	
	@Test
	public void generateFromStartWordAndLength() throws Exception {
		
		String out = run("the cat sat on the mat.\nthe dog sat on the cat.\n", "-g", "the", "5", "SOURCE");
		assertTrue(out, out.startsWith("the "));
		
		out = run("the dogs'\nbones are here.\n", "-g", "the", "5", "SOURCE");
		assertTrue(out, out.startsWith("the dogs'") && out.contains("bones are here."));
		
	}
	
	@Test
	public void generateWithRandomStartAndLength() throws Exception {
		
		String text = "the cat sat on the mat and the dog sat on the cat.\n";
		String out = run(text + text + text, "-g", "SOURCE");
		
		assertFalse(out.trim().isEmpty());
		// Each generated token must occur somewhere in the source text.
		for (String token : out.trim().split("\\s+")) assertTrue(out, text.contains(token));
		
	}
	
	@Test
	public void generateEndsWhereNoParagraphBreakIsInTheSource() throws Exception {
		
		String out = run("the cat sat on the mat.\nthe dog sat on the cat.\nthe end.\n", "-g", "the", "100", "SOURCE");
		assertTrue(out, out.startsWith("the "));
		
	}
	
	@Test
	public void generateEndsAfterTheLastWordOfTheSource() throws Exception {
		
		// From "hello" only one path exists, and it stops at "bar" even though 10 words were asked
		// for.
		assertEquals("hello world foo bar", run("hello world foo bar\n", "-g", "hello", "10", "-").trim());
		
	}
	
	@Test
	public void everySuccessorAndStartWordCanBeDrawn() {
		
		Word word = new Word("the");
		word.incSightings();
		word.addLink("cat");
		word.addLink("dog");
		
		Graph graph = new Graph();
		graph.addWord("cat");
		graph.addWord("dog");
		
		Set<String> links = new HashSet<String>();
		Set<String> starts = new HashSet<String>();
		
		for (int i = 0; i < 50; i++) {
			
			links.add(word.selectLink());
			starts.add(graph.selectWord());
			
		}
		
		assertEquals(new HashSet<String>(Arrays.asList("cat", "dog")), links);
		assertEquals(new HashSet<String>(Arrays.asList("cat", "dog")), starts);
		
	}
	
}
