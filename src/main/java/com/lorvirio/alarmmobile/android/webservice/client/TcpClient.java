/*
 * Performs one request-response exchange over a plain TCP socket on whatever thread runs it. run
 * connects, wraps the socket streams, writes the stored message, reads a reply and hands it to the
 * MessageHandler. Failures go to onMessageFailure on that same thread. The socket stays open after
 * run returns, until stop closes the streams and the socket; the fields are volatile so that stop,
 * called from another thread, sees them.
 */
package com.lorvirio.alarmmobile.android.webservice.client;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * A TCP IP socket client in Java
 */
public class TcpClient implements Runnable
{
    /**
     * Callbacks run on the thread executing run, so a handler that touches Android views must post
     * back to the main thread.
     */
    public interface MessageHandler
    {
        void onMessageSuccess(String message);

        void onMessageFailure();
    }

    private String mAddress;
    private int mPort;

    private volatile DataOutputStream mOutputStream;
    private volatile BufferedReader mInputStream;
    private volatile Socket mSocket;

    /**
     * Set true at the start of run and false by stop, so a stop before run, or a second stop, does
     * nothing.
     */
    private volatile boolean mConnected;
    private byte[] mMessage;
    private MessageHandler mListener;


    public TcpClient(String address, int port, byte[] message, MessageHandler listener)
    {
        this.mAddress = address;
        this.mPort = port;
        this.mMessage = message;
        this.mListener = listener;
    }

    @Override
    public synchronized void run()
    {
        // run and sendMessage share this object's lock; stop does not take it, so it can close
        // the socket while an exchange is blocked reading.
        mConnected = true;
        try
        {
            mSocket = new Socket(mAddress, mPort);
            mOutputStream = new DataOutputStream(mSocket.getOutputStream());
            mInputStream = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
            // sendMessage catches its own exceptions, so the catch below only sees failures to
            // connect or to open the streams.
            sendMessage(mMessage);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mListener.onMessageFailure();
        }
    }

    public void stop()
    {
        if (mConnected)
        {
            mConnected = false;
            try
            {
                if (mOutputStream != null)
                {
                    mOutputStream.flush();
                    mOutputStream.close();
                }
                if (mInputStream != null)
                {
                    mInputStream.close();
                }
                if (mSocket != null)
                {
                    mSocket.close();
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public synchronized void sendMessage(byte[] message)
    {
        // Before run has opened the streams, this returns without writing anything or calling the
        // listener.
        if (mOutputStream != null)
        {
            try
            {
                mOutputStream.write(message);
                mOutputStream.flush();
                String stringBuilder = readInputStream();
                mListener.onMessageSuccess(stringBuilder);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mListener.onMessageFailure();
            }
        }
    }

    private String readInputStream() throws IOException
    {
        StringBuilder builder = new StringBuilder();
        // Reads until end of stream or a NUL character
        while (mInputStream != null)
        {
            int tcpDatum = mInputStream.read();
            // read returns -1 at end of stream, so <= 0 covers both stops; for the reply O, K, 0,
            // X the result is "OK" and X stays unread.
            if (tcpDatum <= 0)
            {
                break;
            }
            builder.append((char) tcpDatum);
        }
        return builder.toString();
    }
}
