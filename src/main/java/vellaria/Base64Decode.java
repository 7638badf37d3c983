package vellaria;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class Base64Decode {

	private static Document document = null;
	
	
	/*
	 * Decode the BASE64 encoded section of the response xml file and saves document in pdf format.
	 * 
	 * JDOM is used to handle the XML file.
	 * @param pdfName Filename for the pdf file.
	 */
    public void savePDF(String pdfName) {
    	
		String inFile="d:\\user1\\matkahuolto\\data\\response.xml";
    	SAXBuilder builder = new SAXBuilder();
    	// Do not resolve external entities of the response
    	builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	
    	//Try opening xml
    	try {
    		// The response file is read from this fixed path; only the output file name comes from
    		// the caller.
    		document = builder.build(new File(inFile));
    	} catch (JDOMException e) {
    		e.printStackTrace();
    		document = null;
    	} catch (IOException e) {
    		e.printStackTrace();
    		document = null;
    	}

    	// Check whether the correct document
    	if (null == document) {
    		System.out.println("Virheellinen XML-tiedosto!");
    		System.exit(-1);
    	}

		// Expects root > Shipment > ShipmentPdf; if either child is missing, getChild returns null
		// and this line throws.
		Element ele = document.getRootElement().getChild("Shipment").getChild("ShipmentPdf");
		// Normalized text drops the line breaks and indentation around the BASE64 payload; those
		// inside it become single spaces, which the MIME decoder skips.
		String base64 = ele.getTextNormalize();
		
		try {
			
			byte[] decoded = Base64.getMimeDecoder().decode(base64);
			FileOutputStream fos = new FileOutputStream("d:\\kayttaja\\matkahuolto\\data\\" + pdfName + ".pdf");
			System.out.println("tallennusnimi: " + "d:\\kayttaja\\matkahuolto\\data\\" + pdfName + ".pdf");
			// The .pdf suffix is always appended, so pdfName should be given without an extension.
			fos.write(decoded);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		
	}
}
