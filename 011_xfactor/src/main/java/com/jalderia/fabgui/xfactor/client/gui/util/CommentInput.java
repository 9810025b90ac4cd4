/*
 * Labeled input holding a word-wrapping, vertically scrolling multi-line text area whose text is
 * read back capped at 1024 characters.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import org.apache.commons.lang3.StringUtils;

public class CommentInput extends LabeledInput {

    private TextArea commentField;

    public CommentInput(String caption, String initialComment) {
        super(caption);
        commentField = new TextArea(initialComment);
        commentField.setLineWrap(true);
        commentField.setWrapStyleWord(true);
        JScrollPane scrollableCommentArea = new ScrollPane(commentField);
        scrollableCommentArea.setWheelScrollingEnabled(true);
        // Horizontal scrolling is off, so long lines are wrapped at word boundaries instead of
        // scrolled.
        scrollableCommentArea.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollableCommentArea.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollableCommentArea.setAutoscrolls(true);
        scrollableCommentArea.setMinimumSize(new Dimension(240, 53)); // 12 * 20 pix
        scrollableCommentArea.setAlignmentX(0.0f);
        add(scrollableCommentArea, BorderLayout.CENTER);
    }

    /**
     * Returns at most the first 1024 characters; 1500 typed characters come back as the first
     * 1024.
     */
    public String getText() {
        return StringUtils.left(commentField.getText(), 1024);
    }
}
