package xm.com.xiumi.http;

public class CommonCode {
    //UI那边用的code
    public static final int ERROR_CACHE = -1; 		//缓存读取失败的错误码
    public static final int ERROR_DATA = -1; 		//返回数据异常，如json解析失败
    public static final int ERROR_NETWORK = -2;		//网络访问出错的错误码
    public static final int ERROR_SERVER = -3;		//服务器返回的错误码
    public static final int ERROR_UNKNOWN = 10; 	//未定义的特殊错误。
    public static final int SDCARD_ERROR = -100;    //sd存储失败

    public static final int SUCCESS_GET = 0;		//从服务器获取数据成功           http status code
    public static final int PARAMETER_EMPTY = 1;	//输入参数为空	     	         http status code
    public static final int PARAMETER_INVALID = 2;	//输入参数无效	     	         http status code
    public static final int RESPONSE_DATA_INVALID = 3;	//返回数据无效	     	         http status code
    public static final int MAKE_SIGNATURE_ERROR = 4;	//生成签名错误	     	         http status code
    public static final int SIGNATURE_INVALID = 5;		//签名无效	                 http status code
    public static final int TIMEOUT_ERROR = 6;			//网络响应超时	              http status code
    public static final int USER_PERMISSION_ERROR = 7;  //没有权限访问该服务  	         http status code

}
