/*
 * Checks that a Package row read from console lines gives XML-tagged lines with a decimal point,
 * even under a Finnish default locale.
 */
package vellaria;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;

import org.junit.Test;

public class PackageTest {

	@Test
	public void rowReadFromConsoleGivesTaggedLinesWithDecimalPoint() {
		InputStream console = System.in;
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("fi", "FI"));
			// The weight 3,589 uses a comma and is expected back as 3.59, the volume 9.5698 as
			// 9.570, and & as &amp;.
			System.setIn(new ByteArrayInputStream("P-1\n3,589\n9.5698\nHyv\u00e4\u00e4 & halpaa\n".getBytes(Charset.defaultCharset())));
			Package row = new Package();
			row.setPackageId();
			row.setWeight();
			row.setVolume();
			row.setGoods();
			assertEquals("\t\t\t<PackageId>P-1</PackageId>\n" + "\t\t\t<Weight>3.59</Weight>\n"
					+ "\t\t\t<Volume>9.570</Volume>\n" + "\t\t\t<Goods>Hyv\u00e4\u00e4 &amp; halpaa</Goods>\n",
					row.getPackageId() + row.getWeight() + row.getVolume() + row.getGoods());
		} finally {
			Locale.setDefault(locale);
			System.setIn(console);
		}
	}
}
