package com.google.gson.jpush.a.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t {
	final com.google.gson.jpush.al a;
	final Field c;
	final com.google.gson.jpush.b.a_2 d;
	final boolean e;
	final q f;
	final com.google.gson.jpush.k b;

	r(q owner, String name, boolean serialized, 
			boolean deserialized, com.google.gson.jpush.k gson, Field field,
			com.google.gson.jpush.b.a_2 fieldType, boolean isPrimitive) {
		super(name, serialized, deserialized);
		this.f = owner;
		this.b = gson;
		this.c = field;
		this.d = fieldType;
		this.e = isPrimitive; // 判断 rawType 是否为原子类型,如: Integer.TYPE
		com.google.gson.jpush.annotations.b_2 annotation = field
				.getAnnotation(com.google.gson.jpush.annotations.b_2.class);
		// 字段带有该注解时，优先使用注解指定的 adapter
		com.google.gson.jpush.al adapter = annotation != null ? g.a(
				owner.a, gson, fieldType, annotation) : null;
		if (adapter == null) {
			adapter = gson.a(fieldType);
		}

		this.a = adapter;
	}

	@Override
	final void a(com.google.gson.jpush.c.a_2 reader, Object value) throws IOException,
			IllegalAccessException {
		// 基于当前 field 的实际类型而获得的 type  adapter，执行 reader 的读取，值获得成功之后，加入到参数的 Object 对象中
		Object fieldValue = a.a(reader);
		if (fieldValue != null || !e) {
			c.set(value, fieldValue);
		}
	}

	@Override
	final void a(com.google.gson.jpush.c.d writer, Object value) throws IOException,
			IllegalAccessException {
		// 获取匹配 field 的 value 值
		Object fieldValue = c.get(value);
		// 由 y 包装 adapter 与字段类型后，将 value 写入 writer
		y wrapper = new y(
				b, a, d.b());
		wrapper.a(writer, fieldValue);
	}

	// 字段需要序列化且字段值不是对象自身时返回 true
	@Override
	public final boolean a(Object value) throws IllegalAccessException {
		if (h) {
			Object fieldValue = c.get(value);
			return fieldValue != value;
		} else {
			return false;
		}
	}
}
