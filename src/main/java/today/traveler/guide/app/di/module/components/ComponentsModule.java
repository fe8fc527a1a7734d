/*
 * Dagger module that describes how to build five screen components (objects, services, chat,
 * category and home page), each constructed from the hosting AppCompatActivity and a listener.
 * Dagger resolves each method's parameters from other bindings before calling it. The four
 * listener bindings here all return null, so the objects, services, category and home page
 * components built through this module receive a null listener.
 */
package today.traveler.guide.app.di.module.components;

import androidx.appcompat.app.AppCompatActivity;

import dagger.Provides;

import today.traveler.guide.app.component.CategoryComponent;
import today.traveler.guide.app.component.ChatComponent;
import today.traveler.guide.app.component.HomePageComponent;
import today.traveler.guide.app.component.ObjectsComponent;
import today.traveler.guide.app.component.ServicesComponent;
import today.traveler.guide.app.di.scope.PerActivity;

@dagger.Module
public class ComponentsModule {

    /**
     * Under the PerActivity scope, Dagger keeps the first ObjectsComponent it builds and reuses it
     * for every later injection from the same scoped component.
     */
    @Provides
    @PerActivity
    public ObjectsComponent getObjectsComponent(AppCompatActivity context, ObjectsComponent.ObjectsComponentListener listener) {
        return new ObjectsComponent(context, listener);
    }
    /**
     * Returns null, which becomes the listener argument of getObjectsComponent above.
     */
    @Provides
    @PerActivity
    public ObjectsComponent.ObjectsComponentListener getObjectsComponentListener() {
        return null;
    }

    @Provides
    @PerActivity
    public ServicesComponent getServicesComponent(AppCompatActivity context, ServicesComponent.ServicesComponentListener listener) {
        return new ServicesComponent(context, listener);
    }
    /**
     * Returns null, so getServicesComponent passes a null listener into ServicesComponent.
     */
    @Provides
    @PerActivity
    public ServicesComponent.ServicesComponentListener getServicesComponentListener() {
        return null;
    }

    /**
     * No method in this module binds ChatComponentListener, so Dagger takes that argument from
     * another binding in the graph.
     */
    @Provides
    @PerActivity
    public ChatComponent getChatComponent(AppCompatActivity context, ChatComponent.ChatComponentListener listener) {
        return new ChatComponent(context, listener);
    }

    @Provides
    @PerActivity
    public CategoryComponent getCategoryComponent(AppCompatActivity context, CategoryComponent.CategoryComponentListener listener) {
        return new CategoryComponent(context, listener);
    }
    /**
     * Returns null, so the CategoryComponent built above receives no listener.
     */
    @Provides
    @PerActivity
    public CategoryComponent.CategoryComponentListener getCategoryComponentListener() {
        return null;
    }

    @Provides
    @PerActivity
    public HomePageComponent getHomePageComponent(AppCompatActivity context, HomePageComponent.HomePageComponentListener listener) {
        return new HomePageComponent(context, listener);
    }
    /**
     * Returns null, so HomePageComponent gets a null listener through getHomePageComponent.
     */
    @Provides
    @PerActivity
    public HomePageComponent.HomePageComponentListener getHomePageComponentListener() {
        return null;
    }
}
