/*
 * Builds a reflection adapter factory. For a requested type it walks the raw class and each
 * superclass up to Object and keeps every field that c does not exclude in at least one direction.
 * It resolves each kept field's generic type against the type being walked and stores one r per
 * name in an insertion-ordered map. The public entry point hands that map and the result of
 * a.a(type) to s. Only a field's first name may serialize, and a name claimed twice anywhere in
 * the hierarchy throws.
 */
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 需要通过新的 Constructor 来创建实例的类型的 Adapter Factory
 */
public final class q implements com.google.gson.jpush.am {
	/**
	 * Message text placed between the requested type and the earlier field in the duplicate-name
	 * exception.
	 */
	private static final String z;
	/**
	 * Package-visible so that r's constructor can pass it on when a field carries the b_2
	 * annotation.
	 */
	final com.google.gson.jpush.a.f a;
	private final com.google.gson.jpush.j b;
	private final com.google.gson.jpush.a.s c;

	// 运行时按位异或解码字符串常量
	static {
		int[] key = { 76, 63, 91, 10, 5 };
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
		}
		z = new String(chars).intern();
	}

	public q(com.google.gson.jpush.a.f constructors,
			com.google.gson.jpush.j namingPolicy, com.google.gson.jpush.a.s excluder) {
		this.a = constructors;
		this.b = namingPolicy;
		this.c = excluder;
	}

	/**
	 * 获得 field 的名称及其备用名称
	 * 
	 * @param field
	 *            需要处理的字段
	 * @return 名称列表
	 */
	private List a(Field field) {
		// Index 0 is the primary name, and alternates follow in annotation order without
		// deduplication. An alternate equal to the primary is put twice, so the map builder
		// throws.
		com.google.gson.jpush.j namingPolicy = b;
		com.google.gson.jpush.annotations.c annotation = field
				.getAnnotation(com.google.gson.jpush.annotations.c.class);

		List fieldNames = new LinkedList();
		if (annotation == null) {
			// 将字段信息加入到 fieldNames 链表中
			String name = namingPolicy.a(field);
			fieldNames.add(name);
		} else {
			fieldNames.add(annotation.a());
			String[] alternates = annotation.b();
			String[] names = alternates;

			int index = 0;
			int count = alternates.length;
			while (index < count) {
				String alternate = names[index];
				fieldNames.add(alternate);
				++index;
			}
		}

		return fieldNames;
	}

	/**
	 * 将需要处理的字段加入到 result 中，并返回字段名称到 t 类型对象的映射。
	 * 
	 * @return Json解析相关的信息映射
	 */
	private Map a(com.google.gson.jpush.k gson,
			com.google.gson.jpush.b.a_2 typeToken, Class raw) {
		LinkedHashMap result = new LinkedHashMap();
		if (raw.isInterface()) {
			return result;
		} else {
			// Captured before the loop reassigns typeToken, so the error names the requested type
			// rather than the superclass being walked.
			Type declaredType = typeToken.b();

			Field field;
			while (raw != Object.class) {
				Field[] fields = raw.getDeclaredFields();
				Field[] declaredFields = fields;

				int index = 0;
				int count = fields.length;
				while (index < count) {
					field = declaredFields[index];
					boolean serialize = this.a(field, true);
					boolean deserialize = this.a(field, false);
					if (serialize || deserialize) {
						// 如果 isAccessible() 被设置为 true，则反射对象会避免在每次使用中执行访问检查
						field.setAccessible(true);
						// 根据参数获得 field 在 runtime 时使用的类型
						Type fieldType = com.google.gson.jpush.a.b_2.a(
								typeToken.b(), raw, field.getGenericType());

						List alternateNames = this.a(field);
						t previous = null;

						int nameIndex = 0;
						while (nameIndex < alternateNames.size()) {
							String fieldName = (String) alternateNames.get(nameIndex);
							// Example: names [id, ID] give id its computed serialize flag and ID
							// serialize=false, and both keep deserialize as computed.
							if (nameIndex != 0) {
								// 备用名称只用于反序列化
								serialize = false;
							}
							com.google.gson.jpush.b.a_2 fieldTypeToken = com.google.gson.jpush.b.a_2.a(fieldType);
							boolean isPrimitive = com.google.gson.jpush.a.af.a((Type) fieldTypeToken
									.a());
							t replaced = (t) result.put(
									fieldName, new r(this, fieldName, 
											serialize, deserialize, gson, field,
											fieldTypeToken, isPrimitive));
							if (previous == null) {
								previous = replaced;
							}
							nameIndex = nameIndex + 1;
						}
						// Thrown only after every name of the field is inserted. previous is the
						// first entry this field displaced.
						if (previous != null) {
							throw new IllegalArgumentException(declaredType + z + previous.g);
						}
					}
					++index;
				}

				// Resolving the superclass against the current token lets A's fields see String
				// when B extends A<String>.
				typeToken = com.google.gson.jpush.b.a_2.a(com.google.gson.jpush.a.b_2.a(
						typeToken.b(), raw, raw.getGenericSuperclass()));
				raw = typeToken.a();
			}

			return result;
		}
	}

	/**
	 * 判断指定 field 是否为需要处理的字段
	 */
	private boolean a(Field field, boolean serialize) {
		return !this.c.a(field.getType(), serialize)
				&& !this.c.a(field, serialize);
	}

	@Override
	public final com.google.gson.jpush.al a(com.google.gson.jpush.k gson, com.google.gson.jpush.b.a_2 type) {
		Class raw = type.a();
		// Primitive raw types such as int.class fail isAssignableFrom and get null.
		return !Object.class.isAssignableFrom(raw) ? null : new s(
				this.a.a(type), 
				this.a(gson, type, raw), (byte) 0);
	}
}
