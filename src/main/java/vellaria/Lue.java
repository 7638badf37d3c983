package vellaria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.NoSuchElementException;

/*
 * Konsolisyöte: kutsuja tulostaa kehotteen, ja tästä luetaan käyttäjän kirjoittama rivi.
 */
public class Lue {

	/**
	 * BufferedReader reads ahead, so one reader is kept per stream; a new one on each call would
	 * lose lines it had already buffered.
	 */
	private static InputStream lahde = null;
	private static BufferedReader syote = null;

	/*
	 * Reads the line that the user types
	 * @return Line without its line break
	 */
	public static String rivi(){
		// A new reader is made when System.in has been replaced
		if (lahde != System.in) {
			lahde = System.in;
			syote = new BufferedReader(new InputStreamReader(lahde));
		}
		String tmp;
		try {
			tmp = syote.readLine();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (tmp == null) {
			// Throws at end of input so that the asking loops below stop instead of repeating
			// forever.
			throw new NoSuchElementException("Syöte loppui");
		}
		return tmp;
	}

	/*
	 * Reads an integer; a line that is not one is asked again
	 * @return Integer
	 */
	public static int kluku(){
		while (true) {
			try {
				// A number beyond the int range is asked again too.
				return Integer.parseInt(rivi().trim());
			} catch (NumberFormatException e) {
				System.out.print("Anna kokonaisluku: ");
			}
		}
	}

	/*
	 * Reads a decimal number, with a point or a comma; a line that is not one is asked again
	 * @return Number
	 */
	public static double dluku(){
		while (true) {
			try {
				// parseDouble takes only a point, in any locale: "2,5" gives 2.5.
				return Double.parseDouble(rivi().trim().replace(',', '.'));
			} catch (NumberFormatException e) {
				System.out.print("Anna luku: ");
			}
		}
	}

	/*
	 * Reads a character; an empty line is asked again
	 * @return The line's first character
	 */
	public static char merkki(){
		String tmp = rivi();
		while (tmp.isEmpty()) {
			System.out.print("Anna merkki: ");
			tmp = rivi();
		}
		return tmp.charAt(0);
	}
}
