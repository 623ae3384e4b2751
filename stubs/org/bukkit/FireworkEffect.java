// Stand-in for the Bukkit FireworkEffect: a type and a colour, built as Bukkit builds it.
package org.bukkit;

public final class FireworkEffect {

	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Type type;
	private final Color color;

	private FireworkEffect(Type type, Color color) {
		this.type = type;
		this.color = color;
	}

	public static Builder builder() {
		return new Builder();
	}

	public Type getType() {
		return type;
	}

	public static final class Builder {

		private Type type = Type.BALL;
		private Color color;

		/**
		 * A null type is kept here, while Bukkit rejects it with IllegalArgumentException.
		 */
		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			this.color = color;
			return this;
		}

		public FireworkEffect build() {
			if (color == null) {
				throw new IllegalStateException("Must have at least one color");
			}
			return new FireworkEffect(type, color);
		}
	}
}
