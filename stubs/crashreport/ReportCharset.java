// Stand-in for Crashlytics' report charset.
package crashreport;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ReportCharset {
    public static final Charset charset = StandardCharsets.UTF_8;
}
