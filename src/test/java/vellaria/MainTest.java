/*
 * Runs vellaria.Main as a separate Java process against a local HTTP server that records the
 * request body and answers with a reply each test sets beforehand. Each test gets a fresh
 * temporary folder as the process's working directory, so files Main writes under relative names
 * land there and are removed afterwards. One test checks the order and content of the posted
 * request and the PDF saved from a success reply. The other checks that an error reply is printed,
 * gives a nonzero exit and saves no PDF.
 */
package vellaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MainTest {

	private HttpServer server;
	private String request;
	private String reply;
	private Path folder;
	private String output;

	@Before
	public void start() throws Exception {
		folder = Files.createTempDirectory("main");
		// Port 0 lets the system pick a free port, which runMain reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// ISO-8859-1 maps each byte to one char, so the request keeps the bytes as sent. The ä
			// check below passes only if ä went out as the single byte E4.
			request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stop() throws Exception {
		server.stop(0);
		for (File file : folder.toFile().listFiles()) {
			file.delete();
		}
		// Files.delete fails on a folder that is not empty, such as one still holding a subfolder
		// that file.delete could not remove.
		Files.delete(folder);
	}

	// Runs Main as the program is started, in a Finnish locale, the sender id typed at the console
	private int runMain() throws Exception {
		// Uses the same JVM and class path as the test, a Finnish locale, and the server's URL as
		// Main's only argument. Stderr is merged into stdout so output holds both.
		Process main = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Duser.language=fi", "-Duser.country=FI", "-cp", System.getProperty("java.class.path"),
				"vellaria.Main", "http://localhost:" + server.getAddress().getPort() + "/")
				.directory(folder.toFile()).redirectErrorStream(true).start();
		// Closing stdin after 1234 means any further console read in Main hits end of input, where
		// Lue.rivi throws instead of waiting.
		try (OutputStream in = main.getOutputStream()) {
			in.write("1234\n".getBytes(Charset.defaultCharset()));
		}
		// Reading to end of stream before waitFor keeps the child from blocking on a full output
		// pipe.
		output = new String(main.getInputStream().readAllBytes(), Charset.defaultCharset());
		assertTrue(main.waitFor(60, TimeUnit.SECONDS));
		return main.exitValue();
	}

	@Test
	public void shipmentIsSentAndItsWaybillSaved() throws Exception {
		// Each value is i * 7 truncated to a byte, e.g. i = 37 gives 259, stored as 3. The 600
		// bytes become 800 Base64 chars, which the MIME encoder spreads over 11 lines of at most
		// 76.
		byte[] pdf = new byte[600];
		for (int i = 0; i < pdf.length; i++) {
			pdf[i] = (byte) (i * 7);
		}
		reply = "<?xml version='1.0' encoding='UTF-8'?>\n<MHShipmentReply>\n\t<Shipment>\n"
				+ "\t\t<ShipmentNumber>777</ShipmentNumber>\n\t\t<SenderReference>P987456</SenderReference>\n"
				+ "\t\t<ShipmentPdf>\n" + Base64.getMimeEncoder().encodeToString(pdf) + "\n\t\t</ShipmentPdf>\n"
				+ "\t</Shipment>\n</MHShipmentReply>\n";
		assertEquals(output, 0, runMain());

		List<String> elements = new ArrayList<>();
		// Matches opening tags only: \w cannot match the / of a closing tag or the ? of the XML
		// declaration, and a tag with attributes is not matched.
		Matcher tag = Pattern.compile("<(\\w+)>").matcher(request);
		while (tag.find()) {
			elements.add(tag.group(1));
		}
		assertEquals(Arrays.asList("MHShipmentRequest", "pUserID", "Password", "Version", "Shipment",
				"MessageType", "ShipmentNumber", "ShipmentDate", "Weight", "Volume", "Packages", "SenderId",
				"SenderName1", "SenderName2", "SenderAddress", "SenderPostal", "SenderCity", "SenderContactName",
				"SenderContactNumber", "SenderEmail", "SenderReference", "DeparturePlaceCode", "DeparturePlaceName",
				"ReceiverId", "ReceiverName1", "ReceiverName2", "ReceiverAddress", "ReceiverPostal", "ReceiverCity",
				"ReceiverContactName", "ReceiverContactNumber", "ReceiverEmail", "ReceiverReference",
				"DestinationPlaceCode", "DestinationPlaceName", "PayerCode", "Remarks", "ProductCode", "ProductName",
				"Pickup", "PickupPayer", "PickupRemarks", "Delivery", "DeliveryPayer", "DeliveryRemarks", "CODSum",
				"CODCurrency", "CODAccount", "CODReference", "Goods", "VAKCode", "VAKDescription", "DocumentType"),
				elements);
		assertTrue(request, request.contains("<SenderName2>L\u00e4hett\u00e4j\u00e4</SenderName2>"));
		assertTrue(request, request.contains("<Weight>3.59</Weight>"));
		// The typed 1234 must reach the request as eight digits.
		assertTrue(request, request.contains("<SenderId>00001234</SenderId>"));
		// The file is named after ShipmentNumber 777 from the reply. Path.resolve returns the
		// other path unchanged when it is absolute, as d:\ is on Windows; elsewhere the whole
		// string is one file name inside the temporary folder.
		assertArrayEquals(pdf, Files.readAllBytes(folder.resolve("d:\\kayttaja\\matkahuolto\\data\\777.pdf")));
	}

	@Test
	public void errorReplyIsPrintedAndEndsTheProgram() throws Exception {
		reply = "<?xml version='1.0' encoding='UTF-8'?>\n<MHShipmentReply>\n\t<ErrorNbr>13</ErrorNbr>\n"
				+ "\t<ErrorMsg>Asiakasnumero virheellinen</ErrorMsg>\n</MHShipmentReply>\n";
		assertNotEquals(0, runMain());
		assertTrue(output, output.contains("Virhenumero: 13"));
		assertTrue(output, output.contains("Virheen kuvaus: Asiakasnumero virheellinen"));
		// list with a filter gives only names ending in .pdf, and none may exist after an error
		// reply.
		assertEquals(0, folder.toFile().list((dir, name) -> name.endsWith(".pdf")).length);
	}
}
