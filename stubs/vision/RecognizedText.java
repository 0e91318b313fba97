// Stand-in for ML Kit's recognized Text: blocks of lines of elements (words), as the code reads them.
package vision;

import java.util.List;

/**
 * Holds only text and its nesting, with no bounding boxes, corner points or recognised languages,
 * which ML Kit's Text and its parts also give.
 */
public class RecognizedText {
    public final String text;
    public final List<Block> blocks;

    public RecognizedText(String text, List<Block> blocks) {
        this.text = text;
        this.blocks = blocks;
    }

    public static class Block {
        public final String text;
        public final List<Line> lines;

        public Block(String text, List<Line> lines) {
            this.text = text;
            this.lines = lines;
        }
    }

    public static class Line {
        private final String text;
        private final List<Element> elements;

        public Line(String text, List<Element> elements) {
            this.text = text;
            this.elements = elements;
        }

        public String getText() {
            return text;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element {
        private final String text;

        public Element(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
