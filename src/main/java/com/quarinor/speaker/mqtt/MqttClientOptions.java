/*
 * Extends Paho connect options with host, port and a TLS flag that together form the server URI, a
 * set of connection defaults, and a helper that turns PEM text into a TLS socket factory trusting
 * only that certificate.
 */
package com.quarinor.speaker.mqtt;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okio.Buffer;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MqttClientOptions extends MqttConnectOptions {
    private boolean ssl = false;
    private String host = "";
    private int port;

    /**
     * Turns on automatic reconnect and clean sessions, a 30-second connect timeout, a 60-second
     * keep-alive and fixed credentials.
     */
    public void configureDefaults() {
        setAutomaticReconnect(true);
        setCleanSession(true);
        setConnectionTimeout(30);
        setKeepAliveInterval(60);
        setUserName("admin");
        setPassword("password".toCharArray());
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * 根据ssl开关确定是否拼接ssl字段
     */
    public String getServerUri() {
        return TextUtils.isEmpty(host) ? null : (ssl ? "ssl://" + host + ":" + port :
                "tcp://" + host + ":" + port);
    }

    public void setCertificate(String certificate) {
        try {
            Buffer buffer = new Buffer().writeUtf8(certificate);
            InputStream caInput = buffer.inputStream();
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty keystore, which setCertificateEntry requires.
            keyStore.load(null);
            // generateCertificate parses one certificate from the stream, stored under the alias
            // "0".
            keyStore.setCertificateEntry(Integer.toString(0), certificateFactory.generateCertificate(caInput));
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Built from the keystore holding only that one certificate, so the resulting trust
            // managers accept only chains rooted in it.
            trustManagerFactory.init(keyStore);
            context.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            setSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return super.toString() + "'MqttClientOptions{" +
                "isSslConnect=" + ssl + ", " +
                "host='" + host + "\', " +
                "post='" + port + "'" +
                "}";
    }
}
