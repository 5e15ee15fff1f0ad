package base.http;

/**
 * Server envelope: code 200 = success, any other code (e.g. 500, 401) = failure with msg.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
