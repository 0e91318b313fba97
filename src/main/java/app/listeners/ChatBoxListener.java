package app.listeners;

import org.telnovel.activity.ChatBox;

/**
 * Holds the ChatBox it was created for and declares no callbacks of its own.
 */
public final class ChatBoxListener implements chat.ChatCallback {
    public final ChatBox chatBox;

    public ChatBoxListener(ChatBox chatBox) {
        this.chatBox = chatBox;
    }
}
