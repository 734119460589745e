/*
 * Unchecked error carrying a public code and message; BaseObserver.onError displays its
 * errorMessage.
 */
package app.style.net;

/**
 *
 * 服务器返回的错误
 */
public class ServerException extends RuntimeException {
    public  int errorCode;
    public String errorMessage;
}
