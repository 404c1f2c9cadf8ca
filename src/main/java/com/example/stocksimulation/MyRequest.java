/*
 * Runs HTTP requests on a new background thread per call and hands each result back through an
 * Android Handler. The result goes in as a Message. The tag picks both the request and the reply:
 * "string" GETs text into the bundle key "http_res" with what=1, "bitmap" decodes an image into
 * obj with what=2, and "mine_post" POSTs datastr and returns text under "http_res" with what=4. A
 * failed text request yields the string "-1" and a failed image yields null, so callers must check
 * for those values rather than catch exceptions.
 */
package com.example.stocksimulation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyRequest {
    String TAG="MyRequest网络请求类：";

    /**
     * Passes an empty body, which only the POST branch would use.
     */
    public void requestHTTP(String url, Handler handler, String type){
        requestHTTP(url,handler,type,"");
    }

    /**
     * Returns at once. The handler receives the reply later on its own looper thread, so UI
     * updates belong in the handler.
     */
    public void requestHTTP(final String url, final Handler handler, final String tag, final String datastr){
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                Message message = new Message();
                // A tag not handled by any branch below sends no message at all.
                if(tag=="string"){
                    //获得服务器的各种信息 一个字符串
                    String httpstring=get(url);
                    //转为bundle类型放在message中
                    Bundle bundle = new Bundle();
                    bundle.putString("http_res",httpstring);
                    message.setData(bundle);
                    // 发送message信息
                    // what属性是消息的标志
                    message.what = 1;
                    handler.sendMessage(message);
                }else if(tag=="bitmap"){
                    //获得服务器的图片
                    message.obj=getBitmap(url);
                    // 发送message信息
                    // what属性是消息的标志
                    message.what = 2;
                    handler.sendMessage(message);
                }else if(tag=="mine_get"){

                }else if(tag=="mine_post"){
                    //获得服务器的各种信息 一个字符串
                    String httpstring=post(url,datastr);
                    //转为bundle类型放在message中
                    Bundle bundle = new Bundle();
                    bundle.putString("http_res",httpstring);
                    message.setData(bundle);
                    // 发送message信息
                    // what属性是消息的标志
                    message.what = 4;
                    handler.sendMessage(message);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Sends data as the raw request body and returns the response text. A non-200 status or any
     * exception gives "-1", so a server body of exactly "-1" looks the same as a failure.
     */
    private String post(String PostUrl,String data){
        HttpURLConnection connection;
        DataOutputStream ds;
        try {
            URL url=new URL(PostUrl);
            connection=(HttpURLConnection)url.openConnection();
            //请求方式，默认是GET
            connection.setRequestMethod("POST");
            // 设置超时
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // 允许输入输出流
            connection.setDoInput(true);
            // Output has to be enabled before getOutputStream, or the body cannot be written.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.connect();
            // 开始提交输出流
            ds =new DataOutputStream(connection.getOutputStream()); // 获取输出流
            // getBytes encodes with the platform default charset, and no Content-Type header is
            // set.
            ds.write(data.getBytes());
            ds.flush();
            // The body has to be fully written and closed before getResponseCode, because that
            // call waits for the server's reply.
            ds.close();
            // 检测提交是否成功
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                // 读取回应      输入流
                InputStream is = connection.getInputStream();
                // ByteArrayOutputStream暂时存放服务器传来的数据
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len = -1;
                // Copies the response 1024 bytes at a time, writing only len bytes so a short
                // final read adds no stale buffer bytes.
                while ((len = is.read(b)) != -1) {
                    bo.write(b, 0, len);
                    bo.flush();
                }
                is.close();
                // Decodes the collected bytes with the platform default charset.
                return bo.toString();
            } else {
                Log.e(TAG, "post: 请求失败");
                return "-1";
            }
        } catch (Exception e) {
            Log.e(TAG, "post: 请求异常被catch",e);
            return "-1";
        }
    }

    /**
     * Same "-1" contract as post, with a 3-second connect and read timeout instead of 5.
     */
    private String get(String Inurl) {
        try {
            URL url = new URL(Inurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3 * 1000);     //设置超时时间3秒
            conn.setReadTimeout(3 * 1000);

            //如果连接成功，获取输入流，并转为String返回
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream stream = conn.getInputStream();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = stream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);    //将输入流写入ByteArrayOutputStream
                }
                byte[] data = outStream.toByteArray();
                String html = new String(data);
                stream.close();
                outStream.close();
                return html;//输入流转为String返回
            } else {
                Log.e(TAG, "网络未连接");
                return "-1";
            }
        } catch (Exception e) {
            Log.e(TAG, "被catch：",e);
            return "-1";
        }
    }

    /**
     * BitmapFactory.decodeStream returns null for data it cannot decode, so a 200 response can
     * still yield null.
     */
    private Bitmap getBitmap(String Inurl) {
        try {
            URL url = new URL(Inurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3 * 1000);     //设置超时时间3秒
            conn.setReadTimeout(3 * 1000);

            //如果连接成功，获取输入流，并转为Bitmap返回
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream stream = conn.getInputStream();
                Bitmap bitmap= BitmapFactory.decodeStream(stream);
                stream.close();
                return bitmap;//输入流转为Bitmap返回
            } else {
                Log.e(TAG, "网络未连接");
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "被catch：",e);
            return null;
        }
    }

}
