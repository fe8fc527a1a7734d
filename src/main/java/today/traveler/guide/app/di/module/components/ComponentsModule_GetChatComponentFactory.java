/*
 * Dagger Factory that creates a ChatComponent whenever get() is called. It reads the activity and
 * the listener from the two providers and forwards them to ComponentsModule.getChatComponent. The
 * static create method constructs the factory, and the static helper lets callers invoke the
 * provides method without an instance.
 */
package today.traveler.guide.app.di.module.components;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.component.ChatComponent;

public final class ComponentsModule_GetChatComponentFactory
		implements Factory<ChatComponent> {
	private final ComponentsModule module;
	
	private final Provider<AppCompatActivity> activityProvider;
	
	private final Provider<ChatComponent.ChatComponentListener> listenerProvider;

	public ComponentsModule_GetChatComponentFactory(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<ChatComponent.ChatComponentListener> listenerProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.listenerProvider = listenerProvider;
	}

	@Override
	public ChatComponent get() {
		// Both providers are queried on every call, activity first, then listener, and a new
		// module call follows, so this factory holds no instance itself.
		return getChatComponent(module, activityProvider.get(), listenerProvider.get());
	}

	public static ComponentsModule_GetChatComponentFactory create(ComponentsModule module,
			Provider<AppCompatActivity> activityProvider,
			Provider<ChatComponent.ChatComponentListener> listenerProvider) {
		return new ComponentsModule_GetChatComponentFactory(module, activityProvider, listenerProvider);
	}

	public static ChatComponent getChatComponent(ComponentsModule instance, AppCompatActivity context, 
			ChatComponent.ChatComponentListener listener) {
		// A null return from the module turns into a NullPointerException carrying this message,
		// while a null listener argument is accepted.
		return Preconditions.checkNotNull(instance.getChatComponent(context, listener), "Cannot return null from a non-@Nullable @Provides method");
	}
}
