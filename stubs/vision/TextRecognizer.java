// Stand-in for ML Kit's text recognizer: hands the image on to Tesseract OCR (tess4j, with Debian's
// tesseract-ocr and its English data) and returns its lines and words, grouped into blocks of lines set close together.
package vision;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

public class TextRecognizer {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static TextRecognizer getClient() {
        return new TextRecognizer();
    }

    /**
     * Takes a Bitmap, where ML Kit's process takes an InputImage, and recognises with Tesseract's
     * English data instead of an on-device model.
     */
    public Task<RecognizedText> process(Bitmap bitmap) {
        TaskCompletionSource<RecognizedText> result = new TaskCompletionSource<>();
        // Pixels are copied on the calling thread before the work is queued, and TYPE_INT_RGB
        // drops the alpha channel.
        BufferedImage image = toImage(bitmap);
        // All recognisers share one worker thread, so calls queue and finish in submission order.
        WORKER.execute(() -> {
            try {
                result.setResult(recognize(image));
            } catch (Exception | Error e) {
                result.setException(e instanceof Exception ? (Exception) e : new RuntimeException(e));
            }
        });
        return result.getTask();
    }

    /** The Bitmap's pixels as an AWT image. */
    static BufferedImage toImage(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return image;
    }

    static RecognizedText recognize(BufferedImage image) {
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(dataPath());
        tesseract.setLanguage("eng");
        List<Word> blockWords = tesseract.getWords(image, TessPageIteratorLevel.RIL_BLOCK);
        List<Word> lineWords = tesseract.getWords(image, TessPageIteratorLevel.RIL_TEXTLINE);
        List<Word> wordWords = tesseract.getWords(image, TessPageIteratorLevel.RIL_WORD);
        List<List<Word>> wordsOfLine = group(wordWords, lineWords);
        List<List<Integer>> linesOfBlock = groupIndexes(lineWords, blockWords);
        List<RecognizedText.Block> blocks = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (int b = 0; b < blockWords.size(); b++) {
            // As a text recogniser does, a block is a group of lines set close together: a gap of more than half a
            // line's height below the line before starts a new block.
            List<RecognizedText.Line> lines = new ArrayList<>();
            Rectangle previous = null;
            for (int l : linesOfBlock.get(b)) {
                Rectangle box = lineWords.get(l).getBoundingBox();
                // Example: a line ending at y 120, then a line at y 135 that is 20 high, leaves a
                // gap of 15, more than 10, so a new block starts.
                if (previous != null && box.y - (previous.y + previous.height) > box.height / 2) {
                    addBlock(blocks, all, lines);
                    lines = new ArrayList<>();
                }
                previous = box;
                List<RecognizedText.Element> elements = new ArrayList<>();
                for (Word word : wordsOfLine.get(l)) {
                    elements.add(new RecognizedText.Element(word.getText().trim()));
                }
                lines.add(new RecognizedText.Line(lineWords.get(l).getText().trim(), elements));
            }
            addBlock(blocks, all, lines);
        }
        return new RecognizedText(all.toString(), blocks);
    }

    private static void addBlock(List<RecognizedText.Block> blocks, StringBuilder all, List<RecognizedText.Line> lines) {
        if (lines.isEmpty()) return;
        StringBuilder text = new StringBuilder();
        for (RecognizedText.Line line : lines) {
            text.append(text.length() == 0 ? "" : "\n").append(line.getText());
        }
        blocks.add(new RecognizedText.Block(text.toString(), lines));
        all.append(all.length() == 0 ? "" : "\n").append(text);
    }

    /** The items whose box centre lies in each container, in order (the first container that holds it). */
    private static List<List<Word>> group(List<Word> items, List<Word> containers) {
        List<List<Word>> out = new ArrayList<>();
        for (List<Integer> indexes : groupIndexes(items, containers)) {
            List<Word> words = new ArrayList<>();
            for (int i : indexes) {
                words.add(items.get(i));
            }
            out.add(words);
        }
        return out;
    }

    private static List<List<Integer>> groupIndexes(List<Word> items, List<Word> containers) {
        List<List<Integer>> out = new ArrayList<>();
        for (int c = 0; c < containers.size(); c++) {
            out.add(new ArrayList<>());
        }
        for (int i = 0; i < items.size(); i++) {
            Rectangle box = items.get(i).getBoundingBox();
            // A word or line whose centre lies in no container box is left out of the result.
            int x = box.x + box.width / 2;
            int y = box.y + box.height / 2;
            for (int c = 0; c < containers.size(); c++) {
                if (containers.get(c).getBoundingBox().contains(x, y)) {
                    out.get(c).add(i);
                    break;
                }
            }
        }
        return out;
    }

    /** TESSDATA_PREFIX, else the tessdata folder of Debian's tesseract-ocr. */
    private static String dataPath() {
        String env = System.getenv("TESSDATA_PREFIX");
        if (env != null && new File(env, "eng.traineddata").isFile()) {
            return env;
        }
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        if (versions != null) {
            for (File version : versions) {
                if (new File(version, "tessdata/eng.traineddata").isFile()) {
                    return new File(version, "tessdata").getPath();
                }
            }
        }
        throw new IllegalStateException("No English Tesseract data: install tesseract-ocr-eng");
    }
}
