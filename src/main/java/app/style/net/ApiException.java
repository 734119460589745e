/*
 * Checked exception whose errorMessage is copied from the wrapped throwable's message; the code
 * argument is ignored.
 */
package app.style.net;

public class ApiException extends Exception{

    /*错误信息*/
    public String errorMessage;


    public ApiException(Throwable throwable, int code) {
        super(throwable);

        errorMessage=throwable.getMessage();

    }
}
