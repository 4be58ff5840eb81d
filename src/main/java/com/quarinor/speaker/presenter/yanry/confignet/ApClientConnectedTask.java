/*
 * Wraps a SpeakerApClient so its connected notice can be posted as a Runnable; run calls
 * notifyConnected on that client.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class ApClientConnectedTask implements Runnable {
    private final SpeakerApClient owner;

    private ApClientConnectedTask(SpeakerApClient client) {
        owner = client;
    }

    public static Runnable create(SpeakerApClient client) {
        return new ApClientConnectedTask(client);
    }

    @Override
    public void run() {
        owner.notifyConnected();
    }
}
