/*
 * Holds the data of one shipment message, checks it and exchanges it with a remote server as XML.
 * Each setter stores a raw value. Each matching getter returns that value already wrapped as one
 * indented XML element line, so a caller builds the request body by joining getter results in the
 * order the message needs. CheckMandatories fills or corrects required fields by prompting on the
 * console, and it can rewrite SenderId, Weight and the code fields, so it has to run before the
 * getters are read. sendXML posts the finished string and saves the reply to a file, then either
 * exits the process on an error reply or copies the shipment number, sender reference and PDF
 * element text from the reply back into this object.
 */
package vellaria;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One instance carries both the outgoing field values and, after sendXML, the values parsed from
 * the reply; the getters read whatever is current, so their output changes once a reply has been
 * parsed.
 */
public class AddrCard {


    private String XMLVer = "1.0";
    /**
     * Charset name that sendXML passes to OutputStreamWriter when encoding the request body.
     */
    private String XMLEnc = "ISO-8859-1";

    //  Muuttujat aliryhmästä MHShipmentRequest:
    private String Server = "https://mhhkiweb1.matkahuolto.fi/scripts101c/mhshipmentxmltesti.wsc/ovtinxml";		// Palvelimen osoite, testipalvelin
    private String MHShipmentRequest = "";  //getMHShipmentRequest()
    private String pUserId = "";            //getpUserId()
    private String Password = "";           //getPassword()
    private String Version = "";            //getVersion()

    // Muuttujat aliryhmästä Shipment:
    private String Shipment = "Shipment";                   //getShipment()
    /**
     * Left at the char default of zero until set; CheckMandatories treats any value other than N,
     * C or D as missing and prompts for it.
     */
    private char MessageType;                               //getMessageType()
    private String  ShipmentNumber = "";                    // Lähetyksen tunniste, getShipmentNumber()
    private String ShipmentDate = "";                  	    // Lähetyksen lähetyspäivä, getShipmentDate()
    /**
     * Starts as "0" so that CheckMandatories, which parses this text and prompts while it is zero
     * or less, asks for a weight unless setWeight was given a positive value.
     */
    private String Weight = "0";                            // Lähetyksen paino, getWeight()
    private String Volume = "";                             // Lähetyksen tilavuus, getVolume()
    /**
     * Defaults to 0, which CheckMandatories treats as missing.
     */
    private int Packages;                                   // Lähetyksen pakettimäärä, getPackages()

    // Muuttujat aliryhmästä Sender:
    private String SenderId = "";                   // Lähettäjän asiakasnumero, getSenderId()
    private String SenderName1 = "";                // Lähettäjän nimi, getSenderName1()
    private String SenderName2 = "";                // Lähettäjän nimitieto 2, getSenderName2()
    private String SenderAddress = "";              // Lähettäjän osoitetieto, getSenderAddress()
    private String SenderPostal = "";               // Lähettäjän postinumero, getSenderPostal()
    private String SenderCity = "";                 // Lähettäjän postipaikka, getSenderCity()
    private String SenderContactName = "";          // Lähettäjän yhteyshenkilön nimi, getSenderContactName()
    private String SenderContactNumber = "";        // Lähettäjän yhteyshenkilön puhelinnumero, getSenderContactNumber()
    private String SenderEmail = "";                // Lähettäjän yhteyshenkilön sähköpostiosoite, getSenderEmail()
    private String SenderReference = "";            // Lähettäjän viite lähetykselle, getSenderReference()

    // Muuttujat aliryhmästä DeparturePlace:
    private String DeparturePlaceCode = "";         // Lähtöpaikan koodi, getDeparturePlaceCode()
    private String DeparturePlaceName = "";         // Lähtöpaikan nimi, getDeparturePlaceName()

    // Muuttujat aliryhmästä Receiver
    private String ReceiverId = "";                 // Vastaanottajan asiakasnumero, getReceiverId()
    private String ReceiverName1 = "";              // Vastaanottajan nimi, getReceiverName1()
    private String ReceiverName2 = "";              // Vastaanottajan nimitieto 2, getReceiverName2()
    private String ReceiverAddress = "";            // Vastaanottajan osoitetieto, getReceiverAddress()
    private String ReceiverPostal = "";             // Vastaanottajan postinumero, getReceiverPostal()
    private String ReceiverCity = "";               // Vastaanottajan postipaikka, getReceiverCity()
    private String ReceiverContactName = "";        // Vastaanottajan yhteyshenkilön nimi, getReceiverContactName()
    private String ReceiverContactNumber = "";      // Vastaanottajan yhteyshenkilön puhelinnumero, getReceiverContactNumber()
    private String ReceiverEmail = "";              // Vastaanottajan yhteyshenkilön sähköpostiosoite, getReceiverEmail()
    private String ReceiverReference = "";          // Vastaanottajan viite lähetykselle, getReceiverReference()

    // Muuttujat  aliryhmästä DestinationPlace:
    private String DestinationPlaceCode = "";       // Määräpaikan koodi, getDestinationPlaceCode()
    private String DestinationPlaceName = "";       // Määräpaikan nimi, getDestinationPlaceName()

    // Muuttujat aliryhmästä Payer:
    private char PayerCode = 'S';                   // Rahdin maksaja, S=lähettäjä, R=vastaanottaja, getPayerCode()
    private String Remarks = "";                    // Lähetyskohtaiset lisätiedot, getRemarks()
    /**
     * Unlike the other text fields this one starts as null, which is why CheckMandatories tests it
     * for null before comparing it with the empty string.
     */
    private String ProductCode;                     // Matkahuollon tuotekoodi, getProductCode()
    private String ProductName = "";                // Matkahuollon tuotteen nimi, getProductName()

    // Muuttujat aliryhmästä Pickup:
    private char Pickup = 'N';                      // Merkintä noudosta, Y=noudetaan, N=ei noudeta, getPickup()
    private char PickupPayer = 'S';                 // Noudon maksaja, S=lähettäjä, R=vastaanottaja, getPickupPayer()
    private String PickupRemarks = "";              // Noudon lisätiedot, getPickupRemarks()

    // Muuttujat aliryhmästä Delivery
    private char Delivery = 'N';                    // Merkintä lähetyksen jaosta, Y=jaetaan, N=ei jaeta, getDelivery()
    private char DeliveryPayer = 'S';               // Jaon maksaja, S=lähettäjä, R=vastaanottaja, getDeliveryPayer()
    private String DeliveryRemarks = "";            // Jaon lisätiedot, getDeliveryRemarks()

    // Muuttujat aliryhmästä CashOnDelivery:
    private String CODSum = "";                     // Postiennakon summa, getCODSum()
    private String CODCurrency = "EUR";             // Postiennakon valuutta, getCODCurrency()
    private String CODAccount = "";                 // Postiennakon tilinumero, getCODAccount()
    private String CODReference = "";               // Postiennakon viitenumero, getCODReference()

    // Muuttujat aliryhmästä GoodsInfo
    private String Goods = "";                      // Lähetyksen tavaralaji, getGoods()
    private String VAKCode = "";                    // Vaarallisen aineen koodi, getVAKCode()
    private String VAKDescription = "";             // Vaarallisen aineen kuvaus, getVAKDescription()

    // Muuttuja aliryhmästä Documents:
    private String DocumentType = "";               // Mukana olevan asiakirjan tyyppi, getDocumentType()

    // Lähetysrivit
    private String[] ShipmentRow;

    // Muuttujat Matkahuollon palauttaman XML-vastauksen elementeistä
    private String MHShipmentReply = "";
    private String VersionReply = "";
    private String ShipmentNumberReply = "";
    private String SenderReferenceReply = "";
    private String ShipmentPdf = "";            // Tähän luetaan vastauksen ShipmentPdf

    private String pdfName = "";

    private String ErrorNbr = "";               // Tähän luetaan vastauksen ErrorNbr-arvo
    private String ErrorMessage = "";           // Tähän luetaan vastauksen ErrorMsg-arvo

    /**
     * Returns the stored shipment number without XML wrapping; after sendXML succeeds this is the
     * number parsed from the reply.
     */
    public String getShipmentPdfName(){
        return ShipmentNumber;
    }

    public void setServer( String tmp){
        Server = tmp;
    }

    public String getServer() {
        return Server;
    }

    public void setMHShipmentRequest( String tmp){
        MHShipmentRequest = tmp;
    }


    public String getMHShipmentRequest() {
        // The stored value goes between the tags as is, without escapeXml and without indentation,
        // as the outermost element.
        String tmp = "<MHShipmentRequest>" + MHShipmentRequest + "</MHShipmentRequest>\n";
        return tmp;
    }

    public void setpUserID( String tmp){
        pUserId = tmp;
    }


    public String getpUserId() {
        // Request-level elements are indented with one tab; shipment elements use two tabs.
        String tmp = "\t<pUserID>" + escapeXml(pUserId) + "</pUserID>\n";
        return tmp;
    }

    public void setPassword( String tmp){
        Password = tmp;
    }


    public String getPassword() {
        String tmp = "\t<Password>" + escapeXml(Password) + "</Password>\n";
        return tmp;
    }

    public void setVersion( String tmp){
        Version = tmp;
    }


    public String getVersion() {
        String tmp = "\t<Version>" + escapeXml(Version) + "</Version>\n";
        return tmp;
    }

    // Shipment
    public void setShipment( String tmp){
        Shipment = tmp;
    }


    public String getShipment() {
        String tmp = "\t<Shipment>" + escapeXml(Shipment) + "</Shipment>\n";
        return tmp;
    }

    public void setMessageType( char tmp){
        MessageType = tmp;
    }


    public String getMessageType() {
        // The char is appended directly, with no escaping.
        String tmp = "\t\t<MessageType>" + MessageType + "</MessageType>\n";
        return tmp;
    }

    public void setShipmentNumber( String tmp){
        ShipmentNumber = tmp;
    }


    public String getShipmentNumber() {
        String tmp = "\t\t<ShipmentNumber>" + escapeXml(ShipmentNumber) + "</ShipmentNumber>\n";
        return tmp;
    }

    public void setShipmentDate() {
        Calendar now = Calendar.getInstance();
        // Stores today's date in the default time zone as two-digit day, two-digit month and
        // four-digit year separated by dots; it takes no argument, so no other day can be stored
        // through it.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        String pvm = formatter.format(now.getTime());
        ShipmentDate = pvm;
    }


    public String getShipmentDate() {
        String tmp = "\t\t<ShipmentDate>" + ShipmentDate + "</ShipmentDate>\n";
        return tmp;
    }

    public void setWeight( double tmp){
        // DecimalFormat uses the default locale's decimal separator, so 2.5 may be stored as
        // "2,50"; getWeight passes the fragment through checkComma to make it "2.50". The pattern
        // always gives two decimals and at least one integer digit, e.g. 0.456 becomes "0.46".
        NumberFormat formatter = new DecimalFormat("#0.00");
        Weight = formatter.format(tmp);
    }


    public String getWeight() {
        String tmp = "\t\t<Weight>" + Weight + "</Weight>\n";
        // Replacing commas in the whole fragment is enough because the tag names contain none.
        tmp = checkComma(tmp);
        return tmp;
    }

    public void setVolume( double tmp){
        // Three decimals, e.g. 0.1234 gives "0.123", or "0,123" under a comma locale, which
        // getVolume then corrects.
        NumberFormat formatter = new DecimalFormat("#0.000");
        Volume = formatter.format(tmp);
    }

    public String getVolume() {
        String tmp = "\t\t<Volume>" + Volume + "</Volume>\n";
        tmp = checkComma(tmp);
        return tmp;
    }

    public void setPackages( int tmp){
        Packages = tmp;
    }


    public String getPackages() {
        String tmp = "\t\t<Packages>" + Packages + "</Packages>\n";
        return tmp;
    }

    public int getPackagesPlain() {
        return Packages;
    }

    // Sender
    public void setSenderId( String tmp){
        SenderId = tmp;
    }


    public String getSenderId() {
        // SenderId is written without escapeXml; CheckMandatories reduces it to digits padded to
        // eight.
        String tmp = "\t\t<SenderId>" + SenderId + "</SenderId>\n";
        return tmp;
    }

    public void setSenderName1( String tmp){
        SenderName1 = tmp;
    }

    public String getSenderName1() {
        String tmp = "\t\t<SenderName1>" + escapeXml(SenderName1) + "</SenderName1>\n";
        return tmp;
    }

    public void setSenderName2( String tmp){
        SenderName2 = tmp;
    }


    public String getSenderName2() {
        String tmp = "\t\t<SenderName2>" + escapeXml(SenderName2) + "</SenderName2>\n";
        return tmp;
    }

    public void setSenderAddress( String tmp){
        SenderAddress = tmp;
    }

    public String getSenderAddress() {
        String tmp = "\t\t<SenderAddress>" + escapeXml(SenderAddress) + "</SenderAddress>\n";
        return tmp;
    }

    public void setSenderPostal( String tmp){
        SenderPostal = tmp;
    }

    public String getSenderPostal() {
        String tmp = "\t\t<SenderPostal>" + escapeXml(SenderPostal) + "</SenderPostal>\n";
        return tmp;
    }

    public void setSenderCity( String tmp){
        SenderCity = tmp;
    }
    public String getSenderCity(){
            String tmp = "\t\t<SenderCity>" + escapeXml(SenderCity) + "</SenderCity>\n";
            return tmp;
    }

    public void setSenderContactName( String tmp){
            SenderContactName = tmp;
        }

    public String getSenderContactName() {
            String tmp = "\t\t<SenderContactName>" + escapeXml(SenderContactName) + "</SenderContactName>\n";
            return tmp;
        }

    public void setSenderContactNumber( String tmp){
        SenderContactNumber = tmp;
    }


    public String getSenderContactNumber() {
        String tmp = "\t\t<SenderContactNumber>" + escapeXml(SenderContactNumber) + "</SenderContactNumber>\n";
        return tmp;
    }

    public void setSenderEmail( String tmp){
        SenderEmail = tmp;
    }

    public String getSenderEmail() {
        String tmp = "\t\t<SenderEmail>" + escapeXml(SenderEmail) + "</SenderEmail>\n";
        return tmp;
    }

    public void setSenderReference( String tmp){
        SenderReference = tmp;
    }


    public String getSenderReference() {
        String tmp = "\t\t<SenderReference>" + escapeXml(SenderReference) + "</SenderReference>\n";
        return tmp;
    }

    // DeparturePlace:
    public void setDeparturePlaceCode( String tmp){
        DeparturePlaceCode = tmp;
    }


    public String getDeparturePlaceCode() {
        String tmp = "\t\t<DeparturePlaceCode>" + escapeXml(DeparturePlaceCode) + "</DeparturePlaceCode>\n";
        return tmp;
    }

    public void setDeparturePlaceName( String tmp){
        DeparturePlaceName = tmp;
    }


    public String getDeparturePlaceName() {
        String tmp = "\t\t<DeparturePlaceName>" + escapeXml(DeparturePlaceName) + "</DeparturePlaceName>\n";
        return tmp;
    }

    // Receiver:

    public void setReceiverId( String tmp){
        ReceiverId = tmp;
    }


    public String getReceiverId() {
        String tmp = "\t\t<ReceiverId>" + escapeXml(ReceiverId) + "</ReceiverId>\n";
        return tmp;
    }

    public void setReceiverName1( String tmp){
        ReceiverName1 = tmp;
    }


    public String getReceiverName1() {
        String tmp = "\t\t<ReceiverName1>" + escapeXml(ReceiverName1) + "</ReceiverName1>\n";
        return tmp;
    }

    public void setReceiverName2( String tmp){
        ReceiverName2 = tmp;
    }


    public String getReceiverName2() {
        String tmp = "\t\t<ReceiverName2>" + escapeXml(ReceiverName2) + "</ReceiverName2>\n";
        return tmp;
    }

    public void setReceiverAddress( String tmp){
        ReceiverAddress = tmp;
    }


    public String getReceiverAddress() {
        String tmp = "\t\t<ReceiverAddress>" + escapeXml(ReceiverAddress) + "</ReceiverAddress>\n";
        return tmp;
    }

    public void setReceiverPostal( String tmp){
        ReceiverPostal = tmp;
    }


    public String getReceiverPostal() {
        String tmp = "\t\t<ReceiverPostal>" + escapeXml(ReceiverPostal) + "</ReceiverPostal>\n";
        return tmp;
    }

    public void setReceiverCity( String tmp){
        ReceiverCity = tmp;
    }


    public String getReceiverCity() {
        String tmp = "\t\t<ReceiverCity>" + escapeXml(ReceiverCity) + "</ReceiverCity>\n";
        return tmp;
    }

    public void setReceiverContactName( String tmp){
        ReceiverContactName = tmp;
    }


    public String getReceiverContactName() {
        String tmp = "\t\t<ReceiverContactName>" + escapeXml(ReceiverContactName) + "</ReceiverContactName>\n";
        return tmp;
    }

    public void setReceiverContactNumber( String tmp){
        ReceiverContactNumber = tmp;
    }


    public String getReceiverContactNumber() {
        String tmp = "\t\t<ReceiverContactNumber>" + escapeXml(ReceiverContactNumber) + "</ReceiverContactNumber>\n";
        return tmp;
    }

    public void setReceiverEmail( String tmp){
        ReceiverEmail = tmp;
    }


    public String getReceiverEmail() {
        String tmp = "\t\t<ReceiverEmail>" + escapeXml(ReceiverEmail) + "</ReceiverEmail>\n";
        return tmp;
    }

    public void setReceiverReference( String tmp){
        ReceiverReference = tmp;
    }


    public String getReceiverReference() {
        String tmp = "\t\t<ReceiverReference>" + escapeXml(ReceiverReference) + "</ReceiverReference>\n";
        return tmp;
    }

    // DestinationPlace
    public void setDestinationPlaceCode( String tmp){
        DestinationPlaceCode = tmp;
    }


    public String getDestinationPlaceCode() {
        String tmp = "\t\t<DestinationPlaceCode>" + escapeXml(DestinationPlaceCode) + "</DestinationPlaceCode>\n";
        return tmp;
    }

    public void setDestinationPlaceName( String tmp){
        DestinationPlaceName = tmp;
    }

    public String getDestinationPlaceName(){
        String tmp = "\t\t<DestinationPlaceName>" + escapeXml(DestinationPlaceName) + "</DestinationPlaceName>\n";
        return tmp;
    }

    // Payer:
    public void setPayerCode( char tmp){
        PayerCode = tmp;
    }


    public String getPayerCode() {
        String tmp = "\t\t<PayerCode>" + PayerCode + "</PayerCode>\n";
        return tmp;
    }

    public void setRemarks( String tmp){
        Remarks = tmp;
    }

    public String getRemarks() {
        String tmp = "\t\t<Remarks>" + escapeXml(Remarks) + "</Remarks>\n";
        return tmp;
    }

    public void setProductCode( String tmp){
        ProductCode = tmp;
    }

    public String getProductCode() {
        String tmp = "\t\t<ProductCode>" + escapeXml(ProductCode) + "</ProductCode>\n";
        return tmp;
    }

    public void setProductName( String tmp){
        ProductName = tmp;
    }


    public String getProductName() {
        String tmp = "\t\t<ProductName>" + escapeXml(ProductName) + "</ProductName>\n";
        return tmp;
    }

    // Pickup
    public void setPickup( char tmp){
        Pickup = tmp;
    }


    public String getPickup() {
        String tmp = "\t\t<Pickup>" + Pickup + "</Pickup>\n";
        return tmp;
    }

    public void setPickupPayer( char tmp){
        PickupPayer = tmp;
    }


    public String getPickupPayer() {
        String tmp = "\t\t<PickupPayer>" + PickupPayer + "</PickupPayer>\n";
        return tmp;
    }

    public void setPickupRemarks( String tmp){
        PickupRemarks = tmp;
    }


    public String getPickupRemarks() {
        String tmp = "\t\t<PickupRemarks>" + escapeXml(PickupRemarks) + "</PickupRemarks>\n";
        return tmp;
    }

    // Delivery:

    public void setDelivery( char tmp){
        Delivery = tmp;
    }


    public String getDelivery() {
        String tmp = "\t\t<Delivery>" + Delivery + "</Delivery>\n";
        return tmp;
    }

    public void setDeliveryPayer( char tmp){
        DeliveryPayer = tmp;
    }


    public String getDeliveryPayer() {
        String tmp = "\t\t<DeliveryPayer>" + DeliveryPayer + "</DeliveryPayer>\n";
        return tmp;
    }

    public void setDeliveryRemarks( String tmp){
        DeliveryRemarks = tmp;
    }


    public String getDeliveryRemarks() {
        String tmp = "\t\t<DeliveryRemarks>" + escapeXml(DeliveryRemarks) + "</DeliveryRemarks>\n";
        return tmp;
    }

    // CashOnDelivery:
    public void setCODSum(double tmpCODSum){
        // Same two-decimal format as the weight; getCODSum turns a locale comma into a point.
        // Until this is called CODSum stays empty and the element is written with no text.
        NumberFormat formatter = new DecimalFormat("#0.00");
        CODSum = formatter.format(tmpCODSum);
    }


    public String getCODSum() {
        String tmp = "\t\t<CODSum>" + CODSum + "</CODSum>\n";
        tmp = checkComma(tmp);
        return tmp;
    }

    public void setCODCurrency( String tmp){
        CODCurrency = tmp;
    }


    public String getCODCurrency() {
        String tmp = "\t\t<CODCurrency>" + escapeXml(CODCurrency) + "</CODCurrency>\n";
        return tmp;
    }

    public void setCODAccount( String tmp){
        CODAccount = tmp;
    }


    public String getCODAccount() {
        String tmp = "\t\t<CODAccount>" + escapeXml(CODAccount) + "</CODAccount>\n";
        return tmp;
    }

    public void setCODReference( String tmp){
        CODReference = tmp;
    }

    public String getCODReference() {
        String tmp = "\t\t<CODReference>" + escapeXml(CODReference) + "</CODReference>\n";
        return tmp;
    }


    // GoodsInfo:
    public void setGoods( String tmp){
        Goods = tmp;
    }

    public String getGoods() {
        String tmp = "\t\t<Goods>" + escapeXml(Goods) + "</Goods>\n";
        return tmp;
    }

    public void setVAKCode( String tmp){
        VAKCode = tmp;
    }


    public String getVAKCode() {
        String tmp = "\t\t<VAKCode>" + escapeXml(VAKCode) + "</VAKCode>\n";
        return tmp;
    }

    public void setVAKDescription( String tmp){
        VAKDescription = tmp;
    }


    public String getVAKDescription() {
        String tmp = "\t\t<VAKDescription>" + escapeXml(VAKDescription) + "</VAKDescription>\n";
        return tmp;
    }

    // Documents
    public void setDocumentType( String tmp){
        DocumentType = tmp;
    }


    public String getDocumentType() {
        String tmp = "\t\t<DocumentType>" + escapeXml(DocumentType) + "</DocumentType>\n";
        return tmp;
    }

    /**
     * Returns today's date in the same format as setShipmentDate but does not store it in
     * ShipmentDate.
     */
    public String kerroPvm() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        String pvm = formatter.format(now.getTime());
        return pvm;
    }

    /**
     * Used by the getters of formatted numbers (weight, volume, COD sum); it replaces every comma
     * in the string, not only a decimal one.
     */
    public String checkComma(String tmp){
        // Jos numerossa on pilkku, muutetaan se pisteeksi
        tmp = tmp.replace(',', '.');
        return tmp;
    }

    /**
     * The characters that XML reserves in element text are written as entities, so a value such
     * as "A & B" keeps the message well-formed. A null value is written as "null".
     */
    public static String escapeXml(String tmp){
        // The ampersand is replaced first; doing it after the others would turn the "&lt;" and
        // "&gt;" just written into "&amp;lt;" and "&amp;gt;".
        return String.valueOf(tmp).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // Tarkistetaan, että pakolliset tiedot on annettu; puuttuvat kysytään käyttäjältä
    public void CheckMandatories() {
        // Empty string used as the marker for a missing text field, so each equalsIgnoreCase
        // against it is an emptiness test; the same variable is reused later for the weight text
        // and the zero padding.
        String tmp = "";

        // Each text field is asked for only once; whatever Lue.rivi returns is stored, even if it
        // is another empty line.
        if (pUserId.equalsIgnoreCase(tmp)){
            System.out.print("Asiakasnumero puuttuu! Ole hyv\u00e4 ja anna se: ");
            setpUserID(Lue.rivi());
        }
		if (Password.equalsIgnoreCase(tmp)) {
            System.out.print("Salasana puuttuu! Ole hyv\u00e4 ja anna se: ");
            setPassword(Lue.rivi());
        }
		if (Version.equalsIgnoreCase(tmp)) {
            System.out.print("Sanomakuvauksen versionumero puuttuu! Ole hyv\u00e4 ja anna se: ");
            setVersion(Lue.rivi());
        }

        char c = MessageType;
        // The & operators on booleans evaluate all three tests and give the same result as &&. Any
        // char other than N, C or D, including the default zero, leads to the prompt, and the
        // inner loop repeats until one of the three is entered; this prompt has no cancel option.
        if ( ( c != 'N' ) & ( c != 'C' ) & ( c != 'D' ) ) {
            System.out.print("Sanoman tyyppi puuttuu tai on virheellinen!\nOle hyv\u00e4 ja jokin seuraavista tyypeist\u00e4: 'N' - uusi, 'C' - muutos, 'D' - poisto: ");
            c = Lue.merkki();
            while ( ( c != 'N' ) & ( c != 'C' ) & ( c != 'D' ) ) {
                System.out.print("\nAnna jokin seuraavista tyypeist\u00e4: 'N' - uusi, 'C' - muutos, 'D' - poisto: ");
                c = Lue.merkki();
            }
            setMessageType(c);
        }

        // String to double
        tmp = Weight.replace(',', '.');     // Desimaalipilkku muutetaan pisteeksi, jotta Double.valueOf hyväksyy sen
        double d = Double.valueOf(tmp);     // Muutetaan arvo Stringistä double-muuttujaan
        // Weight is only written by setWeight or its "0" default, so the replaced text parses.
        // Only a non-positive weight starts the loop; afterwards setWeight reformats the typed
        // value to two decimals, e.g. 3 becomes "3.00" or "3,00".
        if (d <= 0) {
            while (d <= 0) {
                System.out.print("L\u00e4hetyksen paino puuttuu tai on v\u00e4\u00e4rin! Ole hyv\u00e4 ja anna se: ");
                d = Lue.dluku();
            }
            setWeight(d);
        }

        int packs = Packages;

        // The outer test catches only zero or negative counts; inside, a typed value must be 1 to
        // 15 inclusive, so 0 or 16 is asked for again.
        if (packs <= 0) {
            while (packs <= 0 | packs > 15) {
                System.out.print("L\u00e4hetyksen pakettim\u00e4\u00e4r\u00e4 puuttuu tai on v\u00e4\u00e4rin!\n Ole hyv\u00e4 ja anna se (1 - 15 pakettia): ");
                packs = Lue.kluku();
            }
            Packages = packs;
        }

        // Each char is checked against the codes 48 to 57, the digits '0' to '9'.
        char[] arr = SenderId.toCharArray();
        for(int i = 0; i < arr.length; i++){
            int j = arr[i];
            // On the first non-digit a new id is read until a non-empty line is given. i is reset
            // to 0 and the while rechecks the first char; after that the for loop continues from
            // index 1 of the new id.
            while ( ( j < 48 ) | ( j > 57 ) ){
                System.out.print("L\u00e4hett\u00e4j\u00e4n asiakasnumerossa saa olla vain numeroita!\nOle hyv\u00e4 ja anna asiakasnumero uudestaan (8 numeroa): ");
                do {
                    SenderId = Lue.rivi();
                }while(SenderId.equalsIgnoreCase(""));
                arr = SenderId.toCharArray();
                i = 0;
                j = arr[i];
            }
        }
        // Varmistetaan, että asiakasnumerossa on 8 merkkiä, lisätään nollia tarvittaessa alkuun
        if(SenderId.length() != 8){
            // For example "1234" gives 4 missing, so four zeros are prepended to make "00001234";
            // an id longer than 8 gives a negative count, the loop does not run and the id stays
            // unchanged.
            int puuttuvaMaara = 8-SenderId.length();
            tmp="";
            for(int i=1; i<=puuttuvaMaara; i++){
                tmp = tmp+"0";
            }
            SenderId = tmp + SenderId;
        }

        // tmp is reset to the empty marker after being used for the weight text and the padding.
        tmp = "";
		if (ReceiverName1.equalsIgnoreCase(tmp)) {
            System.out.print("Vastaanottajan nimi puuttuu! Ole hyv\u00e4 ja anna se: ");
            setReceiverName1(Lue.rivi());
        }
		if (ReceiverPostal.equalsIgnoreCase(tmp)) {
            System.out.print("Vastaanottajan postinumero puuttuu! Ole hyv\u00e4 ja anna se: ");
            setReceiverPostal(Lue.rivi());
        }
		if (ReceiverCity.equalsIgnoreCase(tmp)) {
            System.out.print("Vastaanottajan paikkakunta puuttuu! Ole hyv\u00e4 ja anna se: ");
            setReceiverCity(Lue.rivi());
        }
		if (ProductCode == null || ProductCode.equalsIgnoreCase(tmp)) {
            System.out.print("Matkahuollon tuotekoodi puuttuu! Ole hyv\u00e4 ja anna se: ");
            setProductCode(Lue.rivi());
        }

        c = PayerCode;
        // Each entry is stored at once through setPayerCode while the loop asks again; entering Q
        // ends the loop and leaves whatever value was last stored. With the default 'S' the loop
        // is skipped entirely.
        while (( c != 'S' ) & ( c != 'R' )) {
            System.out.print("Rahdin maksajan koodi puuttuu tai on virheellinen!\n\nAnna jokin seuraavista tyypeist\u00e4: 'S' - l\u00e4hett\u00e4j\u00e4, 'R' - vastaanottaja, 'Q' - peruuta: ");
            c = Lue.merkki();
            if(c == 'Q') break;
            setPayerCode(c);
        }

        c = Pickup;
        // Same pattern as the payer code; Pickup defaults to N, so this prompt appears only after
        // setPickup stored some other char.
        while (( c != 'Y' ) & ( c != 'N' )) {
            System.out.print("Merkint\u00e4 noudosta puuttuu tai on virheellinen!\n\nOle hyv\u00e4 ja anna jokin seuraavista tyypeist\u00e4: 'Y' - noudetaan, 'N' - Ei noudeta, 'Q' - peruuta: ");
            c = Lue.merkki();
            if(c == 'Q') break;
            setPickup(c);
        }

        c = PickupPayer;
        // Same pattern again for the pickup payer, which defaults to S.
        while (( c != 'S' ) & ( c != 'R' )) {
            System.out.print("Merkint\u00e4 noudon maksajasta puuttuu tai on virheellinen!\n\nOle hyv\u00e4 ja anna jokin seuraavista tyypeist\u00e4: 'S' - l\u00e4hett\u00e4j\u00e4, 'R' - vastaanottaja, 'Q' - peruuta: ");
            c = Lue.merkki();
            if(c == 'Q') break;
            setPickupPayer(c);
        }

        c = Delivery;
        // If Delivery already holds Y or N the loop is skipped, and the line after it stores the
        // same value again.
        while ( (c != 'Y') & ( c != 'N' )){
            System.out.print("Merkint\u00e4 l\u00e4hetyksen jaosta puuttuu tai on virheellinen!\n\nOle hyv\u00e4 ja anna jokin seuraavista tyypeist\u00e4: 'Y' - jaetaan, 'N' - Ei jaeta, 'Q' - peruuta: ");
            c = Lue.merkki();
            if(c == 'Q') break;
        }
        // Unlike the loops above, the value is stored after the loop; a 'Q' entered at the prompt
        // leaves Delivery as it was.
        if(c != 'Q') setDelivery(c);

        c = DeliveryPayer;
        // Same structure as the delivery flag: a valid preset value is skipped past and then
        // stored unchanged.
        while ( (c != 'S') & ( c != 'R' )){
            System.out.print("Merkint\u00e4 jaon maksajasta puuttuu tai on virheellinen!\n\nOle hyv\u00e4 ja anna jokin seuraavista tyypeist\u00e4: 'S' - l\u00e4hett\u00e4j\u00e4, 'R' - vastaanottaja, 'Q' - peruuta: ");
            c = Lue.merkki();
            if(c == 'Q') break;
        }
        // The value is stored after the loop; a 'Q' entered at the prompt leaves DeliveryPayer as
        // it was.
        if(c != 'Q') setDeliveryPayer(c);
    
}


public void testSave(String msg) throws IOException{
    // Writes to a fixed absolute path. FileOutputStream replaces any existing file, and the
    // autoflush PrintWriter is closed after the single println.
    String fileName = "d:\\user1\\matkahuolto\\data\\xmlmsg.xml";
	File saveFile = new File(fileName);
	PrintWriter tulos = new  PrintWriter(new FileOutputStream(saveFile),true);
	System.out.println("Kirjoitetaan tiedostoon " + fileName);
    tulos.println(msg);
    tulos.close();
    System.out.println("Tallennus valmis");

}

public void sendXML(String msg) throws Exception {
    // Create a new URL object by specifying the Web site to connect to
    URL url = new URL(Server);
    URLConnection conn = url.openConnection();
    // setDoOutput(true) must be set before getOutputStream so the connection sends a request body;
    // for an HTTP URL this makes the request a POST.
    conn.setDoOutput(true);
    // The request body is sent as text/xml with no charset in the header. OutputStreamWriter
    // encodes the body with XMLEnc, the charset that the message declares.
    conn.setRequestProperty("Content-Type", "text/xml");

    // Write the XML string over the connection.
    OutputStreamWriter out = new OutputStreamWriter( conn.getOutputStream(), XMLEnc);

    out.write(msg);
    // Closing the writer flushes the encoded body; the getInputStream call that follows sends the
    // request and waits for the reply.
    out.close();

    // Read the response over the connection, display it and save it to a file
    BufferedReader inbound = new BufferedReader(new InputStreamReader(conn.getInputStream()));
    // The reply is decoded with the platform default charset, not XMLEnc. It is echoed line by
    // line to the console and saved to a fixed file that is overwritten on each call.
    PrintWriter save = new PrintWriter(new FileOutputStream("d:\\user1\\matkahuolto\\data\\response.xml"),true);
    String replyString;
    while ((replyString = inbound.readLine()) != null) { System.out.println(replyString); save.println(replyString); }
    save.close();

    // Luodaan vastaus-stringi
    BufferedReader syotto = new BufferedReader(new InputStreamReader(new FileInputStream("d:\\user1\\matkahuolto\\data\\response.xml")));
    String rivi;
    // Lines are joined with no separator, so the tag searches below work on one string; an element
    // whose text spans lines still matches, with the parts joined across the break.
    replyString = "";
    while((rivi=syotto.readLine()) != null){
        replyString = replyString+rivi;
    }
    syotto.close();

    // Tarkasta, ettei vastauksessa ollut virhettä
    if(replyString.contains("<ErrorNbr>")){
        System.out.println("Sanomavirhe!");
        String startTag = "<ErrorNbr>";
        String endTag = "</ErrorNbr>";
        // Only the first occurrence is used. indexOf gives the position of '<', so adding the tag
        // length moves just past '>'; e.g. for "<ErrorNbr>12</ErrorNbr>" start is 10 and end is
        // 12, giving "12".
        int start=replyString.indexOf(startTag) + startTag.length();
        int end=replyString.indexOf(endTag);
        ErrorNbr=replyString.substring(start,end).trim();
        System.out.println("Virhenumero: "+ErrorNbr);

        startTag = "<ErrorMsg>";
        endTag = "</ErrorMsg>";
        // If ErrorMsg is absent, indexOf returns -1, so start becomes 9 and end -1, and substring
        // throws StringIndexOutOfBoundsException.
        start = replyString.indexOf(startTag)+startTag.length();
        end = replyString.indexOf(endTag);

        ErrorMessage = replyString.substring(start,end).trim();
        System.out.println("Virheen kuvaus: "+ErrorMessage);
        // System.exit ends the whole JVM with status -1, so the caller never regains control after
        // an error reply and none of the fields below are updated.
        System.exit(-1);
    }
    // Poimitaan vastauksesta talteen ShipmentNumber, SenderReference ja ShipmentPdf
    String startTag = "<ShipmentNumber>";
    String endTag = "</ShipmentNumber>";
    int start=replyString.indexOf(startTag) + startTag.length();
    int end=replyString.indexOf(endTag);
    ShipmentNumber=replyString.substring(start,end).trim();

    startTag = "<SenderReference>";
    endTag = "</SenderReference>";
    start=replyString.indexOf(startTag) + startTag.length();
    end=replyString.indexOf(endTag);
    SenderReference=replyString.substring(start,end).trim();

    startTag = "<ShipmentPdf>";
    endTag = "</ShipmentPdf>";
    start=replyString.indexOf(startTag) + startTag.length();
    end=replyString.indexOf(endTag);
    // The PDF element's text is kept as the raw trimmed string from the reply, with no decoding.
    ShipmentPdf=replyString.substring(start,end).trim();

    // inbound was fully read before the reply file was reopened; it is closed only here, after
    // parsing.
    inbound.close();
    }

}
