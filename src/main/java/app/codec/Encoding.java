package app.codec;

/**
 * <p>
 * 编码接口
 * </p>
 *
 */
public interface Encoding {

}
