/*
 * Subclass of u whose a(a_2) hands readers of type h to their own o(). Any other reader has the
 * state code in its field i remapped, and that code is computed first when i is 0.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

import java.io.IOException;

final class b_2 extends u {

	// 状态码 13/12/14 分别切换为 9/8/10，其余状态抛出异常；树读取器交给 o() 处理
	@Override
	public final void a(a_2 reader) throws IOException {
		if (reader instanceof h) {
			h treeReader = (h) reader;
			treeReader.o();
		} else {
			int p = reader.i;
			if (p == 0) {
				p = a_2.access$2900(reader);
			}

			if (p == 13) {
				reader.i = 9;
			} else if (p == 12) {
				reader.i = 8;
			} else {
				if (p != 14) {
					// Any code other than 12, 13 or 14 stops here with an exception built from z
					// fragments and four reader queries.
					throw new IllegalStateException(new StringBuilder(
							z[3]).append(reader.f())
							.append(z[0])
							.append(a_2.access$3000(reader))
							.append(z[2]).append(reader.u())
							.append(z[1]).append(reader.q())
							.toString());
				}

				reader.i = 10;
			}

		}
	}

	/**
	 * Fragments for the exception message in a, decoded once when the class loads.
	 */
	private static final String[] z;

	// 运行时按位异或解码字符串常量
	static {
		int[] key = { 5, 87, 32, 97, 89 };
		String[] encoded = { "", "", "", "" };
		z = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
			}
			z[n] = new String(chars).intern();
		}
	}
}
