// Part of the web service stand-in (see WebServiceStandIn): the files it hands out, made in code:
// pictures (PNG, a pattern of colours drawn from the picture's name), members' small head pictures,
// a policy's PDF and the update package.
package nornezo.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Images {

	static {
		// Headless mode lets the BufferedImage and ImageIO work below run without a display, and a
		// value set from outside is kept.
		if (System.getProperty("java.awt.headless") == null)
			System.setProperty("java.awt.headless", "true");
	}

	/** The bytes of Base64 text (line breaks allowed), or none when it is no Base64. */
	static byte[] decode(String base64) {
		try {
			return Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return new byte[0];
		}
	}

	/** A picture of w x h named name: its colours come from the name, so each name keeps its look. */
	static byte[] png(String name, int w, int h) throws IOException {
		// Sizes are clamped to 16..2048 pixels, so a request of 0 x 5000 gives a 16 x 2048
		// picture.
		w = Math.max(16, Math.min(w, 2048));
		h = Math.max(16, Math.min(h, 2048));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int hash = name.hashCode();
		g.setColor(Color.getHSBColor((hash & 0xFF) / 255f, 0.55f, 0.9f));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.getHSBColor(((hash >> 8) & 0xFF) / 255f, 0.4f, 1f));
		g.fillOval(w / 8, h / 8, Math.min(w, h) * 3 / 4, Math.min(w, h) * 3 / 4);
		g.setColor(Color.WHITE);
		g.fillRect(0, h * 3 / 4, w, h / 12 + 1);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A member's head picture made small (96 x 96 JPEG, Base64); the picture as given when it can't be read. */
	static String small(String base64) {
		try {
			BufferedImage src = ImageIO.read(new ByteArrayInputStream(decode(base64)));
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.drawImage(src, 0, 0, 96, 96, null);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", out);
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (Exception e) {
			// Text that is not Base64 decodes to no bytes, and any decoding or scaling error
			// returns the input unchanged, so the caller always gets some picture text.
			return base64;
		}
	}

	/** A one-page PDF (A4, Helvetica) with these lines of ASCII text. */
	static byte[] pdf(String... lines) throws IOException {
		StringBuilder text = new StringBuilder("BT /F1 16 Tf 60 770 Td 26 TL\n");
		// Characters outside printable ASCII become '?', so a Chinese name prints as question
		// marks, because Helvetica in this PDF has no glyphs for them.
		for (String line : lines)
			text.append('(').append(line.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(")
					.replace(")", "\\)")).append(") Tj T*\n");
		text.append("ET\n");
		String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "endstream" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<Integer>();
		for (int i = 0; i < objects.length; i++) {
			offsets.add(pdf.length());
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets)
			pdf.append(String.format("%010d 00000 n \n", offset));
		pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
				.append("\n%%EOF\n");
		return pdf.toString().getBytes("ISO-8859-1");
	}

	/** The update package of a version: a small zip that names it. */
	static byte[] apk(String version) throws IOException {
		// The zip holds only version.txt, so it can be downloaded but is not an Android package
		// that can be installed.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(("Instony " + version + " (update package of the web service stand-in)\n").getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
