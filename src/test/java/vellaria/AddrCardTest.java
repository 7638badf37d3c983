/*
 * Tests AddrCard's console questions and its file save by swapping System.in for an in-memory
 * stream of typed lines. Lue.rivi sees that System.in is a different object and builds a new
 * reader on it, so each test reads its own lines from the start. restoreConsole puts the real
 * console back after every test so the swap does not leak into later tests.
 */
package vellaria;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.NoSuchElementException;

import org.junit.After;
import org.junit.Test;

public class AddrCardTest {

	private final InputStream console = System.in;

	@After
	public void restoreConsole() {
		System.setIn(console);
	}

	private static void type(String lines) {
		System.setIn(new ByteArrayInputStream(lines.getBytes(Charset.defaultCharset())));
	}

	@Test
	public void missingAndWrongMandatoriesAreAskedAtTheConsole() {
		AddrCard card = new AddrCard();
		card.setSenderId("12a");
		// Rejected answers come before accepted ones: X before N, abc and 0 before 2,5 (expected
		// back as 2.50), 0, 16 and kolme before 3, and 12b4 before 1234, which the card is
		// expected to pad to the eight digits 00001234. The & in the receiver name must come back
		// as &amp;.
		type("USER\nSALA\n1.0\nX\nN\nabc\n0\n2,5\n0\n16\nkolme\n3\n12b4\n1234\nJoku & Muu\n00100\nHelsinki\n10\n");
		card.CheckMandatories();
		assertEquals("\t<pUserID>USER</pUserID>\n" + "\t<Password>SALA</Password>\n" + "\t<Version>1.0</Version>\n",
				card.getpUserId() + card.getPassword() + card.getVersion());
		assertEquals("\t\t<MessageType>N</MessageType>\n", card.getMessageType());
		assertEquals("\t\t<Weight>2.50</Weight>\n", card.getWeight());
		assertEquals(3, card.getPackagesPlain());
		assertEquals("\t\t<SenderId>00001234</SenderId>\n", card.getSenderId());
		assertEquals("\t\t<ReceiverName1>Joku &amp; Muu</ReceiverName1>\n", card.getReceiverName1());
		assertEquals("\t\t<ReceiverPostal>00100</ReceiverPostal>\n", card.getReceiverPostal());
		assertEquals("\t\t<ReceiverCity>Helsinki</ReceiverCity>\n", card.getReceiverCity());
		assertEquals("\t\t<ProductCode>10</ProductCode>\n", card.getProductCode());
	}

	@Test(expected = NoSuchElementException.class, timeout = 10000)
	public void endOfInputEndsTheQuestionsInsteadOfLooping() {
		AddrCard card = new AddrCard();
		card.setpUserID("USER");
		card.setPassword("SALA");
		card.setVersion("1.0");
		card.setMessageType('N');
		card.setWeight(1);
		card.setPackages(1);
		card.setSenderId("12a");
		// Two empty lines, then end of input, where Lue.rivi throws NoSuchElementException. The
		// timeout fails the test if the question loop keeps going instead.
		type("\n\n");
		card.CheckMandatories();
	}

	@Test
	public void testSaveWritesTheMessageToItsFile() throws Exception {
		// testSave writes to this fixed absolute path. The expected text adds
		// System.lineSeparator, and the file is deleted even when the assertion fails.
		File saved = new File("d:\\user1\\matkahuolto\\data\\xmlmsg.xml");
		try {
			new AddrCard().testSave("<MHShipmentRequest>\u00e4</MHShipmentRequest>");
			assertEquals("<MHShipmentRequest>\u00e4</MHShipmentRequest>" + System.lineSeparator(),
					new String(Files.readAllBytes(saved.toPath()), Charset.defaultCharset()));
		} finally {
			saved.delete();
		}
	}
}
