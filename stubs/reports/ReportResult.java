// Stand-in for Crashlytics' CrashlyticsReportWithSessionId: a session id and its report file.
package reports;

import java.io.File;

public class ReportResult {
    private final String sessionId;
    private final File reportFile;

    public ReportResult(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
