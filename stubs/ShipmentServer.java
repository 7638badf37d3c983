/*
 * Stand-in for the carrier's XML shipment service, which can't be reached from here. Not the
 * carrier's code: it takes the posted request, checks its mandatory fields as CheckMandatories
 * knows them, gives the shipment a new number and answers with a one-page PDF waybill made from
 * the request, BASE64 encoded. Sign-in is not rebuilt: no user id or password is checked.
 *
 * Start: java stubs/ShipmentServer.java PORT
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ShipmentServer {

	private static final AtomicLong lastNumber = new AtomicLong(1000000000L);

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", ShipmentServer::handle);
		server.start();
		System.out.println("ShipmentServer: http://localhost:" + port + "/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String reply;
		try (InputStream in = exchange.getRequestBody()) {
			// The parser reads the request in the charset that its declaration names
			reply = reply(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception e) {
			reply = error(99, "Sanoma ei ole kelvollista XML:\u00e4\u00e4: " + e.getMessage());
		}
		byte[] body = ("<?xml version='1.0' encoding='UTF-8'?>\n" + reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static String reply(Element request) {
		String[] present = {"pUserID", "Password", "Version", "ReceiverName1", "ReceiverPostal", "ReceiverCity", "ProductCode"};
		for (int i = 0; i < present.length; i++) {
			if (field(request, present[i]).isEmpty()) {
				return error(1 + i, "Pakollinen tieto " + present[i] + " puuttuu");
			}
		}
		if (!field(request, "MessageType").matches("[NCD]")) {
			return error(10, "Sanoman tyyppi ei ole N, C tai D");
		}
		double weight;
		try {
			weight = Double.parseDouble(field(request, "Weight"));
		} catch (NumberFormatException e) {
			weight = 0;
		}
		if (!(weight > 0)) {
			return error(11, "L\u00e4hetyksen paino puuttuu tai on v\u00e4\u00e4rin");
		}
		if (!field(request, "Packages").matches("0*([1-9]|1[0-5])")) {
			return error(12, "Pakettim\u00e4\u00e4r\u00e4n pit\u00e4\u00e4 olla 1 - 15");
		}
		if (!field(request, "SenderId").matches("[0-9]{8}")) {
			return error(13, "L\u00e4hett\u00e4j\u00e4n asiakasnumerossa pit\u00e4\u00e4 olla 8 numeroa");
		}
		if (!field(request, "PayerCode").matches("[SR]")) {
			return error(14, "Rahdin maksajan koodi ei ole S tai R");
		}

		String number = String.valueOf(lastNumber.incrementAndGet());
		List<String> lines = new ArrayList<>();
		lines.add("Rahtikirja");
		lines.add("L\u00e4hetysnumero: " + number);
		lines.add("L\u00e4hett\u00e4j\u00e4: " + join(request, "SenderId", "SenderName1", "SenderName2"));
		lines.add("    " + join(request, "SenderAddress", "SenderPostal", "SenderCity"));
		lines.add("Vastaanottaja: " + join(request, "ReceiverId", "ReceiverName1", "ReceiverName2"));
		lines.add("    " + join(request, "ReceiverAddress", "ReceiverPostal", "ReceiverCity"));
		lines.add("M\u00e4\u00e4r\u00e4paikka: " + join(request, "DestinationPlaceCode", "DestinationPlaceName"));
		lines.add("Paino: " + field(request, "Weight") + " kg");
		lines.add("Pakettim\u00e4\u00e4r\u00e4: " + field(request, "Packages"));
		lines.add("Tuote: " + join(request, "ProductCode", "ProductName"));
		lines.add("Postiennakko: " + join(request, "CODSum", "CODCurrency"));
		String pdf = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(pdf(lines));
		return "<MHShipmentReply>\n\t<Shipment>\n"
			+ "\t\t<ShipmentNumber>" + number + "</ShipmentNumber>\n"
			+ "\t\t<SenderReference>" + escape(field(request, "SenderReference")) + "</SenderReference>\n"
			+ "\t\t<ShipmentPdf>\n" + pdf + "\n\t\t</ShipmentPdf>\n"
			+ "\t</Shipment>\n</MHShipmentReply>\n";
	}

	static String error(int number, String message) {
		return "<MHShipmentReply>\n\t<ErrorNbr>" + number + "</ErrorNbr>\n\t<ErrorMsg>" + escape(message) + "</ErrorMsg>\n</MHShipmentReply>\n";
	}

	// The first element of that name: the shipment's own fields stand before its package rows
	static String field(Element request, String name) {
		NodeList found = request.getElementsByTagName(name);
		return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
	}

	static String join(Element request, String... names) {
		List<String> values = new ArrayList<>();
		for (String name : names) {
			String value = field(request, name);
			if (!value.isEmpty()) {
				values.add(value);
			}
		}
		return String.join(" ", values);
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// A one-page PDF; Helvetica with WinAnsiEncoding takes the text as ISO-8859-1 bytes
	static byte[] pdf(List<String> lines) {
		StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 50 800 Td\n");
		for (String line : lines) {
			text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
		}
		text.append("ET\n");
		String[] objects = {
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
			"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
			"<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "endstream"
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Integer> offsets = new ArrayList<>();
		write(out, "%PDF-1.4\n");
		for (int i = 0; i < objects.length; i++) {
			offsets.add(out.size());
			write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
		}
		int xref = out.size();
		write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int offset : offsets) {
			write(out, String.format("%010d 00000 n \n", offset));
		}
		write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
		return out.toByteArray();
	}

	static void write(ByteArrayOutputStream out, String text) {
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
	}
}
