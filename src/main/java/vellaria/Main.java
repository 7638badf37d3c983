/*
 * Builds a shipment request for one fixed test shipment, sends it, then saves the shipping
 * document from the response as a PDF. An AddrCard holds every field: main fills it through
 * setters, optionally points it at the server given as the first argument, and then concatenates
 * what each getter returns inside the MHShipmentRequest and Shipment tags. When the package count
 * is over one, the user types each package's details on the console, and these are added as a
 * ShipmentRow block. sendXML sends the finished text, and only after that does Base64Decode read
 * the response file and write the PDF named by the card.
 */
package vellaria;

public class Main {
	
	
	/*
	 * Main program
	 */
	public static void main(String[] args) throws Exception {

		int rows=1;
	
		AddrCard card = new AddrCard();
		
		// The server address may be given as the first argument
		if(args.length>0){
			card.setServer(args[0]);
		}
		
		//Fill in the shipment data for the xml tags
		card.setMHShipmentRequest("MHShipmentRequest");
		
		card.setpUserID("USER_ID");
		
		card.setPassword("PASSWORD");
		
		card.setVersion("1.0");
		
		card.setShipment("Start");
		
		card.setMessageType('N');
		
		card.setShipmentNumber("123456");
		
		card.setShipmentDate();
		
		card.setWeight(3.589);
		
		card.setVolume(9.5698);
		
		card.setPackages(1);
		
		card.setSenderId("SENDER_ID");
		
		card.setSenderName1("Testi");
		
		card.setSenderName2("Lähettäjä");
		
		card.setSenderAddress("Katu 1 A 2");

		card.setSenderPostal("00550");
		
		card.setSenderCity("Helsinki");
		
		card.setSenderContactName("Sean Sender");
		
		card.setSenderContactNumber("+358-44-123456");
		
		card.setSenderEmail("somebody@somewhere.smw");
		
		card.setSenderReference("P987456");
		
		card.setDeparturePlaceName("Helsinki");
		
		card.setReceiverName1("Joku Jossakin");
		
		card.setReceiverAddress("Maantie 1");
		
		card.setReceiverPostal("123654");
		
		card.setReceiverCity("Näkkälänjärvi");
		
		card.setReceiverContactName("Ville Vastaanottaja");
		
		card.setReceiverContactNumber("369-654123");
		
		card.setReceiverEmail("aaa@email.org");
		
		card.setReceiverReference("Ref9999");
		
		card.setDestinationPlaceCode("cp009988");
		
		card.setDestinationPlaceName("Oulu");
		
		card.setPayerCode('S');
		
		card.setRemarks("On vaikeeta");
		
		card.setProductCode("10");
		
		card.setProductName("Bussipaketti");
		
		card.setPickup('Y');
		
		card.setPickupPayer('R');
		
		card.setPickupRemarks("Kärryt tarvii sitte");
		
		card.setDestinationPlaceName("Oulu");

		card.setDelivery('N');
		
		card.setDeliveryPayer('R');
		
		card.setCODSum(44.3658);
	
		card.setCODAccount("123654-654321");
		
		card.setCODReference("Ref746583");
		
		card.setGoods("Hyvää kamaa");
		
		//Check whether mandatories data was transferred correctly
		card.CheckMandatories();
		
		// create xml-file content and add more rows according row count
		String msg="<?xml version='1.0' encoding='ISO-8859-1'?>\n";
		msg = msg + "<MHShipmentRequest>\n";
		msg = msg + card.getpUserId();
		msg = msg + card.getPassword();
		msg = msg + card.getVersion();
		msg = msg + "\t<Shipment>\n";
		msg = msg + card.getMessageType();
		msg = msg + card.getShipmentNumber();
		msg = msg + card.getShipmentDate();
		msg = msg + card.getWeight();
		msg = msg + card.getVolume();
		msg = msg + card.getPackages();
		msg = msg + card.getSenderId();
		msg = msg + card.getSenderName1();
		msg = msg + card.getSenderName2();
		msg = msg + card.getSenderAddress();
		msg = msg + card.getSenderPostal();
		msg = msg + card.getSenderCity();
		msg = msg + card.getSenderContactName();
		msg = msg + card.getSenderContactNumber();
		msg = msg + card.getSenderEmail();
		msg = msg + card.getSenderReference();
		msg = msg + card.getDeparturePlaceCode();
		msg = msg + card.getDeparturePlaceName();
		msg = msg + card.getReceiverId();
		msg = msg + card.getReceiverName1();
		msg = msg + card.getReceiverName2();
		msg = msg + card.getReceiverAddress();
		msg = msg + card.getReceiverPostal();
		msg = msg + card.getReceiverCity();
		msg = msg + card.getReceiverContactName();
		msg = msg + card.getReceiverContactNumber();
		msg = msg + card.getReceiverEmail();
		msg = msg + card.getReceiverReference();
		msg = msg + card.getDestinationPlaceCode();
		msg = msg + card.getDestinationPlaceName();
		msg = msg + card.getPayerCode();
		msg = msg + card.getRemarks();
		msg = msg + card.getProductCode();
		msg = msg + card.getProductName();
		msg = msg + card.getPickup();
		msg = msg + card.getPickupPayer();
		msg = msg + card.getPickupRemarks();
		msg = msg + card.getDelivery();
		msg = msg + card.getDeliveryPayer();
		msg = msg + card.getDeliveryRemarks();
		msg = msg + card.getCODSum();
		msg = msg + card.getCODCurrency();
		msg = msg + card.getCODAccount();
		msg = msg + card.getCODReference();
		msg = msg + card.getGoods();
		msg = msg + card.getVAKCode();
		msg = msg + card.getVAKDescription();
		msg = msg + card.getDocumentType();

		//Add package rows when there is more than one package
		rows=card.getPackagesPlain();
		// Only counts of two or more add rows, so with a count of one the shipment carries no
		// ShipmentRow block.
		if(rows>1){
			// new Package[rows] holds only nulls, so every slot is filled before the setters run.
			Package[] ShipmentRow = new Package[rows];
			for (int i=0;i<ShipmentRow.length;i++){
				ShipmentRow[i]=new Package();
			}
			// Each package prompts in turn for its id, weight, volume and contents, so a count of
			// 3 asks 12 questions. setRow(i) stores i+1, which numbers the rows from 1.
			for (int i=0;i<ShipmentRow.length;i++){
				ShipmentRow[i].setRow(i);
				ShipmentRow[i].setPackageId();
				// setWeight rounds to two decimals with the default locale's separator, and
				// getWeight turns a comma back into a dot, so 3.589 typed under a comma locale
				// becomes 3,59 and then 3.59 in the XML.
				ShipmentRow[i].setWeight();
				ShipmentRow[i].setVolume();
				ShipmentRow[i].setGoods();
			}
			// All packages share one ShipmentRow element, with their PackageId, Weight, Volume and
			// Goods tags following one another inside it.
			String msgAdd="\t\t<ShipmentRow>\n";
			for (int i=0;i<ShipmentRow.length;i++){
				msgAdd=msgAdd+ShipmentRow[i].getPackageId();
				msgAdd=msgAdd+ShipmentRow[i].getWeight();
				msgAdd=msgAdd+ShipmentRow[i].getVolume();
				msgAdd=msgAdd+ShipmentRow[i].getGoods();
				
			}
			msgAdd=msgAdd+"\t\t</ShipmentRow>\n";
			msg=msg + msgAdd;
		}
		// Close xml-file
		msg = msg + "\t</Shipment>\n";
		// Shipment is closed after the optional rows so that they stay inside it.
		msg = msg + "</MHShipmentRequest>";
		
		//send the xml message
		System.out.println("SenderID: " + card.getSenderId());
		card.sendXML(msg);
		
		//decode shipment info from xml and save shipment document wanted pdf name
		Base64Decode pdfSave= new Base64Decode();
		// savePDF parses the response from a fixed file path, decodes the MIME Base64 text under
		// Shipment/ShipmentPdf, and writes it to a file named with the given name plus .pdf. If
		// parsing or writing fails, it ends the whole process with exit code -1.
		pdfSave.savePDF(card.getShipmentPdfName());
		
	}
}
