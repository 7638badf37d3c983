package vellaria;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Package {
	
	private int Row=0;
	private String PackageId="";
	private String Weight="";
	private String Volume="";
	private String Goods="";
	
	/*
	 * Set what number is current row
	 * @param tmp Zero-based row index
	 */
	public void setRow(int tmp){
		// Stored one-based: setRow(0) gives row 1.
		Row=tmp+1;
	}
	
	/*
	 * Return current row number
	 * @return Row
	 */
	public int getRow(){
		return Row;
	}
	
	/*
	 * User gives the package id as a text string
	 */
	public void setPackageId(){
		System.out.print("Anna paketin tunnus: ");
		// Read as typed; getPackageId writes characters such as < or & as XML entities.
		String tmp=Lue.rivi();
		PackageId=tmp;
	}
	
	/*
	 * Adds xml-tags PackageId
	 * @return Package Id
	 */
	public String getPackageId(){
		String tmp="\t\t\t<PackageId>" + AddrCard.escapeXml(PackageId) + "</PackageId>\n";
		return tmp;
	}
	
	/*
	 * User gives a weight of package type double
	 */
	public void setWeight(){
		System.out.print("Anna paketin paino: ");
		double tmp=Lue.dluku();
		// Two decimals, e.g. 3.589 becomes "3.59"; the decimal separator follows the default
		// locale and may be a comma.
		NumberFormat formatter = new DecimalFormat("#0.00");
		Weight=formatter.format(tmp);
	}
	
	/*
	 * Gives rounded weight <br>
	 * Checks whether comma is magic character ',' or '.'
	 * @return Weight
	 */
	public String getWeight(){
		String tmp="\t\t\t<Weight>" + Weight + "</Weight>\n";
		tmp=checkComma(tmp);
		return tmp;
	}
	
	/*
	 * User gives a volume size of package type double
	 */
	public void setVolume(){
		System.out.print("Anna paketin tilavuus: ");
		double tmp=Lue.dluku();
		// Three decimals, e.g. 9.5698 becomes "9.570".
		NumberFormat formatter = new DecimalFormat("#0.000");
		Volume=formatter.format(tmp);
	}
	
	/*
	 * Gives rounded volume <br>
	 * Checks whether comma is magic character ',' or '.'
	 * @return Volume
	 */
	public String getVolume(){
		String tmp="\t\t\t<Volume>" + Volume + "</Volume>\n";
		tmp=checkComma(tmp);
		return tmp;
	}
	
	
	/*
	 * User gives the package contents as a text string
	 */
	public void setGoods(){
		System.out.print("Anna paketin sisältö: ");
		String tmp=Lue.rivi();
		Goods=tmp;
	}
	
	/*
	 * Adds xml-tags Goods
	 * @return Goods
	 */
	public String getGoods(){
		String tmp="\t\t\t<Goods>" + AddrCard.escapeXml(Goods) + "</Goods>\n";
		return tmp;
	}
	
	/*
	 * Checks comma is given correct and makes convert if is not.
	 * @param tmp Checked string
	 * @return String with "."
	 */
	public String checkComma(String tmp){
		// Replaces every comma in the whole tagged line, turning a locale comma such as "3,59"
		// into "3.59".
		tmp=tmp.replace(',', '.');
		return tmp;
	}
}
