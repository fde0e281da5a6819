/*
 * Stand-in for the Gamebots client library's synchronous block: the messages from BEG to END.
 */
package edu.isi.gamebots.client;

import java.util.List;

public class MessageBlock {

    private final List<Message> messages;

    MessageBlock(List<Message> messages) {
        this.messages = messages;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Message m : messages) {
            sb.append(m).append('\n');
        }
        return sb.toString();
    }
}
