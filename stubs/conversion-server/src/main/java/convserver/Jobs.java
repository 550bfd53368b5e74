// Stand-in, written for this project, of the conversion web service the app calls: the real conversions behind each job (PDFBox, POI, ImageIO).
package convserver;

import org.apache.pdfbox.cos.*;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.*;
import org.apache.pdfbox.pdmodel.font.*;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.*;
import org.apache.pdfbox.rendering.*;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.ss.usermodel.*;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import javax.imageio.*;
import javax.imageio.stream.*;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.*;
import javax.swing.text.html.parser.ParserDelegator;
import javax.swing.text.rtf.RTFEditorKit;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.List;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.*;

/** Every job the app sends as "job", with its result's extension. Any exception means the job failed. */
final class Jobs {
    static final Map<String, String> EXT = new HashMap<>();

    static {
        for (String j : ("pdf-to-word:doc pdf-to-rtf:rtf pdf-ocr:txt pdf-to-jpg:zip pdf-to-png:zip pdf-to-bmp:zip compress-pdf:pdf "
                + "merge-pdf:pdf crop-pdf:pdf split-pdf:zip rotate-pdf:pdf protect-pdf:pdf unlock-pdf:pdf delete-pages:pdf "
                + "extract-images:zip rearrange-pdf:pdf word-to-pdf:pdf excel-to-pdf:pdf jpg-to-pdf:pdf bmp-to-pdf:pdf tiff-to-pdf:pdf "
                + "rtf-to-pdf:pdf epub-to-pdf:pdf compress-image:jpg jpg-to-png:png png-to-jpg:jpg tiff-to-jpg:jpg jpg-to-tiff:tiff "
                + "gif-to-jpg:jpg").split(" "))
            EXT.put(j.split(":")[0], j.split(":")[1]);
        ImageIO.setUseCache(false);
    }

    static void run(String job, List<Path> in, String base, Map<String, String> p, Path out) throws Exception {
        File f = in.get(0).toFile();
        if (job.startsWith("pdf-") || EXT.get(job).matches("zip|pdf") && !job.matches(".*-to-pdf|merge-pdf")) {
            try (PDDocument d = PDDocument.load(f, job.equals("unlock-pdf") ? p.getOrDefault("password", "") : "")) {
                pdfJob(job, d, base, p, out);
                if (EXT.get(job).equals("pdf") && !job.equals("rearrange-pdf")) d.save(out.toFile());
            }
            return;
        }
        switch (job) {
            case "merge-pdf" -> {
                PDFMergerUtility m = new PDFMergerUtility();
                for (Path x : in) m.addSource(x.toFile());
                m.setDestinationFileName(out.toString());
                m.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
            }
            case "word-to-pdf" -> {
                try (InputStream i = new FileInputStream(f); POITextExtractor e = isZip(f) ? new XWPFWordExtractor(new XWPFDocument(i)) : new WordExtractor(i)) {
                    textPdf(e.getText(), out);
                }
            }
            case "excel-to-pdf" -> textPdf(excelText(f), out);
            case "jpg-to-pdf", "bmp-to-pdf", "tiff-to-pdf" -> imagesPdf(Files.readAllBytes(f.toPath()), out);
            case "rtf-to-pdf" -> {
                byte[] b = Files.readAllBytes(f.toPath());
                if (!new String(b, ISO_8859_1).startsWith("{\\rtf")) throw new IOException("not an RTF file");
                RTFEditorKit kit = new RTFEditorKit();
                javax.swing.text.Document doc = kit.createDefaultDocument();
                kit.read(new ByteArrayInputStream(b), doc, 0);
                textPdf(doc.getText(0, doc.getLength()), out);
            }
            case "epub-to-pdf" -> textPdf(epubText(f), out);
            case "compress-image" -> {
                BufferedImage cur = rgb(read(f));
                byte[] best = null;
                search:
                for (int pass = 0; pass < 8 && (pass == 0 || cur.getWidth() >= 16 && cur.getHeight() >= 16); pass++, cur = draw(cur, 0.7, false)) { // lower quality, then smaller, until below the input's size
                    for (float q : new float[]{0.6f, 0.4f, 0.25f}) {
                        byte[] j = encode(cur, "jpg", q);
                        if (best == null || j.length < best.length) best = j;
                        if (j.length < f.length()) break search;
                    }
                }
                Files.write(out, best);
            }
            default -> Files.write(out, encode(read(f), EXT.get(job), 0.9f)); // image to image: the first image / frame
        }
    }

    /** Jobs on one loaded PDF; those whose result is a PDF get the changed document saved afterwards. */
    static void pdfJob(String job, PDDocument d, String base, Map<String, String> p, Path out) throws Exception {
        int n = d.getNumberOfPages();
        switch (job) {
            case "pdf-to-word" -> {
                try (XWPFDocument x = new XWPFDocument(); OutputStream o = Files.newOutputStream(out)) {
                    for (String line : new PDFTextStripper().getText(d).split("\r?\n", -1))
                        x.createParagraph().createRun().setText(line.replaceAll("[\\p{Cntrl}&&[^\t]]", ""));
                    x.write(o);
                }
            }
            case "pdf-to-rtf" -> Files.write(out, rtf(new PDFTextStripper().getText(d)).getBytes(US_ASCII));
            case "pdf-ocr" -> Files.writeString(out, new PDFTextStripper().getText(d), UTF_8);
            case "pdf-to-jpg", "pdf-to-png", "pdf-to-bmp" -> {
                String fmt = job.substring(7), q = p.getOrDefault("quality", "High").toLowerCase(Locale.ROOT);
                PDFRenderer r = new PDFRenderer(d);
                try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(out))) {
                    for (int i = 0; i < n; i++)
                        entry(z, base + "_" + (i + 1) + "." + fmt, encode(r.renderImageWithDPI(i, q.equals("low") ? 72 : q.equals("medium") ? 110 : 150, ImageType.RGB), fmt, 0.85f));
                }
            }
            case "compress-pdf" -> {
                Map<COSBase, PDXObject> done = new IdentityHashMap<>();
                for (PDPage pg : d.getPages()) images(pg.getResources(), done, img -> {
                    BufferedImage b = img.getImage();
                    double s = 1600.0 / Math.max(b.getWidth(), b.getHeight());
                    PDImageXObject j = JPEGFactory.createFromImage(d, s < 1 ? draw(b, s, false) : b, 0.5f);
                    return j.getCOSObject().getLength() < img.getCOSObject().getLength() ? j : null;
                }, 0);
            }
            case "crop-pdf" -> {
                float t = num(p, "top"), l = num(p, "left"), r = num(p, "right"), b = num(p, "bottom");
                if (t < 0 || l < 0 || r < 0 || b < 0) throw new IllegalArgumentException("negative margin");
                for (PDPage pg : d.getPages()) {
                    PDRectangle c = pg.getCropBox();
                    float w = c.getWidth() - l - r, h = c.getHeight() - t - b;
                    if (w < 1 || h < 1) throw new IllegalArgumentException("margins larger than the page");
                    pg.setCropBox(new PDRectangle(c.getLowerLeftX() + l, c.getLowerLeftY() + b, w, h));
                }
            }
            case "split-pdf" -> {
                try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(out))) {
                    for (int k : new LinkedHashSet<>(pages(p.get("ranges"), n, false))) entry(z, base + "_" + k + ".pdf", pdfOf(d, List.of(k)));
                }
            }
            case "rotate-pdf" -> {
                int deg = Integer.parseInt(p.getOrDefault("rotate", "").trim());
                if (deg % 90 != 0) throw new IllegalArgumentException("rotation must be a multiple of 90");
                for (int k : new LinkedHashSet<>(pages(p.get("ranges"), n, true))) {
                    PDPage pg = d.getPage(k - 1);
                    pg.setRotation(((pg.getRotation() + deg) % 360 + 360) % 360);
                }
            }
            case "protect-pdf" -> {
                String pw = p.getOrDefault("password", "");
                if (pw.isEmpty()) throw new IllegalArgumentException("empty password");
                StandardProtectionPolicy sp = new StandardProtectionPolicy(pw, pw, new AccessPermission());
                sp.setEncryptionKeyLength(128);
                d.protect(sp);
            }
            case "unlock-pdf" -> d.setAllSecurityToBeRemoved(true); // a wrong password already failed in load
            case "delete-pages" -> {
                TreeSet<Integer> del = new TreeSet<>(pages(p.get("ranges"), n, false));
                if (del.size() >= n) throw new IllegalArgumentException("cannot delete every page");
                for (int k : del.descendingSet()) d.removePage(k - 1);
            }
            case "extract-images" -> {
                try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(out))) {
                    int[] count = {0};
                    Map<COSBase, PDXObject> done = new IdentityHashMap<>();
                    for (PDPage pg : d.getPages()) images(pg.getResources(), done, img -> {
                        entry(z, base + "_" + (++count[0]) + ".png", encode(img.getImage(), "png", 0));
                        return null;
                    }, 0);
                    if (count[0] == 0) throw new IOException("no images in the PDF");
                }
            }
            case "rearrange-pdf" -> Files.write(out, pdfOf(d, pages(p.get("page_numbers"), n, false)));
            default -> throw new IllegalArgumentException("unknown job " + job);
        }
    }

    /** Page numbers from "1,3,5" (a "2-4" range is taken too); each must exist. Empty means all pages when allowed. */
    static List<Integer> pages(String spec, int n, boolean emptyIsAll) {
        List<Integer> r = new ArrayList<>();
        for (String t : (spec == null ? "" : spec).split(",")) {
            if (t.isBlank()) continue;
            String[] ab = t.trim().split("-", 2);
            int a = Integer.parseInt(ab[0].trim()), b = ab.length > 1 ? Integer.parseInt(ab[1].trim()) : a;
            for (int k = a; a <= b ? k <= b : k >= b; k += a <= b ? 1 : -1) {
                if (k < 1 || k > n) throw new IllegalArgumentException("no page " + k + " (the PDF has " + n + ")");
                r.add(k);
            }
        }
        if (r.isEmpty() && emptyIsAll) for (int k = 1; k <= n; k++) r.add(k);
        if (r.isEmpty()) throw new IllegalArgumentException("no page numbers given");
        return r;
    }

    static byte[] pdfOf(PDDocument src, List<Integer> order) throws IOException {
        try (PDDocument d = new PDDocument(); ByteArrayOutputStream o = new ByteArrayOutputStream()) {
            d.setDocumentInformation(src.getDocumentInformation());
            for (int k : order) d.importPage(src.getPage(k - 1));
            d.save(o);
            return o.toByteArray();
        }
    }

    interface ImageVisitor { PDXObject visit(PDImageXObject img) throws IOException; }

    /** Visits each image XObject once (inside forms too); a non-null answer replaces that image everywhere. */
    static void images(PDResources res, Map<COSBase, PDXObject> done, ImageVisitor v, int depth) throws IOException {
        if (res == null || depth > 12) return;
        for (COSName name : res.getXObjectNames()) {
            PDXObject x = res.getXObject(name);
            COSBase key = x == null ? null : x.getCOSObject();
            if (x instanceof PDFormXObject form && !done.containsKey(key)) {
                done.put(key, null);
                images(form.getResources(), done, v, depth + 1);
            } else if (x instanceof PDImageXObject img && !img.isStencil()) {
                if (!done.containsKey(key)) done.put(key, v.visit(img));
                if (done.get(key) != null) res.put(name, done.get(key));
            }
        }
    }

    /** Text set on A4 pages in Helvetica; characters the font cannot encode are dropped. */
    static void textPdf(String text, Path out) throws IOException {
        PDFont font = PDType1Font.HELVETICA;
        float size = 11, lead = 14, margin = 50, width = PDRectangle.A4.getWidth() - 2 * margin;
        Map<Integer, Boolean> ok = new HashMap<>();
        List<String> lines = new ArrayList<>();
        for (String para : text.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1)) {
            StringBuilder sb = new StringBuilder();
            para.replace("\t", "    ").replace('\u00a0', ' ').codePoints().forEach(cp -> {
                String s = new String(Character.toChars(cp));
                if (!Character.isISOControl(cp) && ok.computeIfAbsent(cp, c -> {
                    try { font.encode(s); return true; } catch (Exception e) { return false; }
                })) sb.append(s);
            });
            String cur = "";
            for (String word : sb.toString().split(" ", -1)) { // greedy wrap; an over-long word is cut
                String next = cur.isEmpty() ? word : cur + " " + word;
                if (width(font, size, next) <= width) { cur = next; continue; }
                if (!cur.isEmpty()) lines.add(cur);
                for (cur = word; width(font, size, cur) > width; ) {
                    int k = cur.length() - 1;
                    while (k > 1 && width(font, size, cur.substring(0, k)) > width) k--;
                    lines.add(cur.substring(0, k));
                    cur = cur.substring(k);
                }
            }
            lines.add(cur);
        }
        while (!lines.isEmpty() && lines.get(lines.size() - 1).isBlank()) lines.remove(lines.size() - 1);
        int perPage = (int) ((PDRectangle.A4.getHeight() - 2 * margin) / lead);
        try (PDDocument d = new PDDocument()) {
            for (int i = 0; i == 0 || i < lines.size(); i += perPage) {
                PDPage pg = new PDPage(PDRectangle.A4);
                d.addPage(pg);
                try (PDPageContentStream cs = new PDPageContentStream(d, pg)) {
                    cs.beginText();
                    cs.setFont(font, size);
                    cs.setLeading(lead);
                    cs.newLineAtOffset(margin, PDRectangle.A4.getHeight() - margin - size);
                    for (int j = i; j < Math.min(i + perPage, lines.size()); j++) {
                        cs.showText(lines.get(j));
                        cs.newLine();
                    }
                    cs.endText();
                }
            }
            d.save(out.toFile());
        }
    }

    static float width(PDFont font, float size, String s) throws IOException { return font.getStringWidth(s) / 1000 * size; }

    /** One page per image (every page of a TIFF); JPEG data is embedded as it is. */
    static void imagesPdf(byte[] b, Path out) throws IOException {
        try (PDDocument d = new PDDocument()) {
            List<PDImageXObject> xs = new ArrayList<>();
            if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) xs.add(JPEGFactory.createFromByteArray(d, b));
            else try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(b))) {
                Iterator<ImageReader> it = ImageIO.getImageReaders(in);
                if (!it.hasNext()) throw new IOException("not a readable image");
                ImageReader r = it.next();
                r.setInput(in);
                for (int i = 0, n = r.getNumImages(true); i < n; i++) xs.add(LosslessFactory.createFromImage(d, r.read(i)));
                r.dispose();
            }
            if (xs.isEmpty()) throw new IOException("no image in the file");
            for (PDImageXObject x : xs) {
                float s = Math.min(1f, 1190f / Math.max(x.getWidth(), x.getHeight())), w = x.getWidth() * s, h = x.getHeight() * s;
                PDPage pg = new PDPage(new PDRectangle(w, h));
                d.addPage(pg);
                try (PDPageContentStream cs = new PDPageContentStream(d, pg)) { cs.drawImage(x, 0, 0, w, h); }
            }
            d.save(out.toFile());
        }
    }

    static String rtf(String text) {
        StringBuilder sb = new StringBuilder("{\\rtf1\\ansi\\ansicpg1252\\deff0{\\fonttbl{\\f0\\fswiss Helvetica;}}\\f0\\fs22\n");
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == '{' || c == '}') sb.append('\\').append(c);
            else if (c == '\n') sb.append("\\par\n");
            else if (c == '\t') sb.append("\\tab ");
            else if (c > 127) sb.append("\\u").append((int) (short) c).append('?');
            else if (c >= 32) sb.append(c);
        }
        return sb.append("}\n").toString();
    }

    static String excelText(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (Workbook wb = WorkbookFactory.create(f, null, true)) {
            DataFormatter df = new DataFormatter();
            FormulaEvaluator ev = wb.getCreationHelper().createFormulaEvaluator();
            for (Sheet sheet : wb) {
                sb.append("Sheet: ").append(sheet.getSheetName()).append('\n');
                for (Row row : sheet) {
                    List<String> cells = new ArrayList<>();
                    for (int c = 0; c < row.getLastCellNum(); c++) {
                        Cell cell = row.getCell(c);
                        String v;
                        try { v = cell == null ? "" : df.formatCellValue(cell, ev); } catch (RuntimeException e) { v = df.formatCellValue(cell); }
                        cells.add(v);
                    }
                    sb.append(String.join(" | ", cells)).append('\n');
                }
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    /** Chapters in spine order (entry order when there is no readable package file), tags stripped. */
    static String epubText(File f) throws Exception {
        try (ZipFile z = new ZipFile(f)) {
            List<String> order = new ArrayList<>();
            try {
                String opf = attr(zipText(z, "META-INF/container.xml"), "full-path"), pkg = zipText(z, opf);
                Map<String, String> manifest = new HashMap<>();
                for (Matcher m = Pattern.compile("<(?:\\w+:)?item\\s[^>]*>").matcher(pkg); m.find(); )
                    manifest.put(attr(m.group(), "id"), attr(m.group(), "href"));
                for (Matcher m = Pattern.compile("<(?:\\w+:)?itemref\\s[^>]*>").matcher(pkg); m.find(); ) {
                    String href = manifest.get(attr(m.group(), "idref"));
                    if (href != null) order.add(Path.of(opf).resolveSibling(URLDecoder.decode(href.split("#")[0].replace("+", "%2B"), UTF_8)).normalize().toString());
                }
            } catch (Exception e) {
                order.clear();
            }
            if (order.isEmpty()) z.stream().map(ZipEntry::getName).filter(n -> n.matches("(?i).*\\.x?html?$")).forEach(order::add);
            StringBuilder sb = new StringBuilder();
            for (String name : order) if (z.getEntry(name) != null) sb.append(htmlText(zipText(z, name))).append("\n\n");
            if (sb.toString().isBlank()) throw new IOException("no readable chapters in the e-book");
            return sb.toString();
        }
    }

    static String zipText(ZipFile z, String name) throws IOException {
        try (InputStream i = z.getInputStream(z.getEntry(name))) { return new String(i.readAllBytes(), UTF_8); }
    }

    static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*[\"']([^\"']*)").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    /** Visible text of an (X)HTML page, entities decoded, a line break at each block. */
    static String htmlText(String html) throws IOException {
        StringBuilder sb = new StringBuilder();
        new ParserDelegator().parse(new StringReader(html.replaceAll("(?s)<\\?.*?\\?>", "")), new HTMLEditorKit.ParserCallback() {
            boolean skip;

            public void handleText(char[] d, int pos) { if (!skip) sb.append(d); }

            public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
                skip = t == HTML.Tag.TITLE || t == HTML.Tag.STYLE || t == HTML.Tag.SCRIPT;
                if (t.breaksFlow()) sb.append('\n');
            }

            public void handleEndTag(HTML.Tag t, int pos) {
                skip = false;
                if (t.breaksFlow()) sb.append('\n');
            }

            public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) { if (t.breaksFlow()) sb.append('\n'); }
        }, true);
        return sb.toString().replaceAll("[ \\t]+", " ").replaceAll(" ?\n ?", "\n").replaceAll("\n{3,}", "\n\n").trim();
    }

    static boolean isZip(File f) throws IOException {
        try (InputStream i = new FileInputStream(f)) { return Arrays.equals(i.readNBytes(2), new byte[]{'P', 'K'}); }
    }

    static BufferedImage read(File f) throws IOException {
        BufferedImage im = ImageIO.read(f);
        if (im == null) throw new IOException("not a readable image");
        return im;
    }

    static BufferedImage rgb(BufferedImage im) { return im.getType() == BufferedImage.TYPE_INT_RGB ? im : draw(im, 1, true); }

    /** Scaled copy; flatten draws it onto white without alpha. */
    static BufferedImage draw(BufferedImage im, double s, boolean flatten) {
        int w = Math.max(1, (int) (im.getWidth() * s)), h = Math.max(1, (int) (im.getHeight() * s));
        BufferedImage o = new BufferedImage(w, h, !flatten && im.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = o.createGraphics();
        g.setColor(Color.WHITE);
        if (flatten) g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(im, 0, 0, w, h, null);
        g.dispose();
        return o;
    }

    /** fmt is jpg, png, bmp or tiff; quality counts for jpg only; tiff is Deflate-compressed. */
    static byte[] encode(BufferedImage im, String fmt, float quality) throws IOException {
        if (fmt.equals("jpg") || fmt.equals("bmp")) im = rgb(im);
        ImageWriter w = ImageIO.getImageWritersByFormatName(fmt.equals("jpg") ? "jpeg" : fmt).next();
        ImageWriteParam wp = w.getDefaultWriteParam();
        if (fmt.equals("jpg") || fmt.equals("tiff")) {
            wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            if (fmt.equals("tiff")) wp.setCompressionType("Deflate");
            else wp.setCompressionQuality(quality);
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ImageOutputStream o = ImageIO.createImageOutputStream(bo)) {
            w.setOutput(o);
            w.write(null, new IIOImage(im, null, null), wp);
        } finally {
            w.dispose();
        }
        return bo.toByteArray();
    }

    static void entry(ZipOutputStream z, String name, byte[] data) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(data);
        z.closeEntry();
    }

    static float num(Map<String, String> p, String k) {
        String v = p.getOrDefault(k, "").trim();
        return v.isEmpty() ? 0 : Float.parseFloat(v);
    }
}
