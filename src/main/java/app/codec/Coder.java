package app.codec;

/**
 * <p>
 * 编码/解码类接口
 * </p>
 *
 */
public interface Coder {

}
