// Stand-in written for this project for the mzip library's ZipArchive: a working unzip with
// java.util.zip. The password is ignored: the zips the app unpacks (conversion results) are
// plain, unencrypted archives. Entries that would land outside the destination are skipped.
package ir.mahdi.mzip.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipArchive {
    public static void unzip(String zipPath, String destFolder, String password) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            File dest = new File(destFolder).getCanonicalFile();
            dest.mkdirs();
            byte[] buf = new byte[8192];
            // An encrypted entry makes getNextEntry throw, ending the unzip; mzip applies the
            // password instead.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(dest, e.getName()).getCanonicalFile();
                if (!out.toPath().startsWith(dest.toPath())) continue;
                if (e.isDirectory()) { out.mkdirs(); continue; }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
