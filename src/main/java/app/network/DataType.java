package app.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The class of the envelope's {@code data} for a service method declared {@code Call<ApiResponse2<Object>>} (the type
 * every {@code ApiCallback} takes); {@link RetrofitFactory}'s converter reads the reply as {@code ApiResponse2<value>}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataType {
    Class<?> value();
}
