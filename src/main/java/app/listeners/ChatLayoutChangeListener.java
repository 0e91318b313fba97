/*
 * Watches the chat layout and, when its bottom edge moves up, posts a UiUpdateRunnable with mode 0
 * and the last adapter index to the message list so the newest message is brought into view.
 */
package app.listeners;

import android.view.View;

import org.telnovel.activity.ChatBox;

public final class ChatLayoutChangeListener implements View.OnLayoutChangeListener
{
    private final ChatBox chatBox;

    public ChatLayoutChangeListener(ChatBox chatBox)
    {
        this.chatBox=chatBox;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
        int oldBottom)
    {
        ChatBox chatBox_=this.chatBox;

        //Keyboard opened scroll to latest message
        if (bottom<oldBottom)
        {
            // With an empty adapter, last is -1 and is passed on as it is.
            int last=chatBox_.messageRAdpter.getItemCount()-1;
            chatBox_.messageList.post(new UiUpdateRunnable(last, 0, chatBox_));
        }
    }
}
