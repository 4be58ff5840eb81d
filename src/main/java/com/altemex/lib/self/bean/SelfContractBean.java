/*
 * Holds the device's reply to a self-defined contract, read through getters only.
 */
package com.altemex.lib.self.bean;

/**
 * The speaker's answer to a self-defined contract: the operation it answers, its status and, for
 * the reading operations, what it reports.
 */
public class SelfContractBean {
    private String operationType;
    /**
     * An int that reads 0 when the reply has no status.
     */
    private int status;
    /**
     * Null when the reply carries no content, as for operations that report nothing. Check it
     * before calling the Content getters.
     */
    private Content content;

    public String getOperationType() {
        return operationType;
    }

    public int getStatus() {
        return status;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Every value is kept as the reply's text, including isLighting. Callers compare strings
     * rather than booleans, and any field absent from the reply reads null.
     */
    public static class Content {
        private String currentState;
        private String isLighting;
        private String wakeUpWord;
        private String ttsPlayer;

        public String getCurrentState() {
            return currentState;
        }

        public String getIsLighting() {
            return isLighting;
        }

        public String getWakeUpWord() {
            return wakeUpWord;
        }

        public String getTtsPlayer() {
            return ttsPlayer;
        }
    }
}
