/*
 * Hosts the chat screens in a navigation graph and keeps the custom toolbar in step with the
 * current destination. initToolbar binds the toolbar views and must run before the destination
 * listener, which reads them. On the chat list destination the contact info block is hidden. On a
 * single chat it is filled from the ChatListModel in the destination arguments and shown. Other
 * destinations leave the toolbar as it was.
 */
package today.traveler.guide.app.ui.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import today.traveler.guide.R;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.ui.activity.chat.chat_list.ChatListFragment;
import today.traveler.guide.app.ui.utils.UIHelper;

public class ChatActivity extends AppCompatActivity {
  private View toolbarInfo;
  private TextView toolbarTitle;
  private CircleImageView imageToolBar;
  private TextView orderText;
  private TextView toolbarOrderNumber;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_chat);
    initToolbar();
    // The listener is added after initToolbar so the view fields it touches are already bound;
    // NavController also calls it at once for the current destination.
    NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
    navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
      @Override
      public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
          @Nullable Bundle bundle) {
        switch (destination.getId()) {
          case R.id.nav_all_chat_fragment:
            toolbarInfo.setVisibility(View.GONE);
            break;
          case R.id.nav_chat_fragment:
            initInfoToolbar(bundle);
            break;
        }
      }
    });

  }

  /**
   * Expects non-null arguments holding a ChatListModel under ChatListFragment.USER_KEY. The order
   * row is shown only when the action text is present. The image is loaded only for a non-null
   * URL, with the default photo drawn if loading fails.
   */
  private void initInfoToolbar(Bundle bundle) {
    ChatListModel data = bundle.getParcelable(ChatListFragment.USER_KEY);
    toolbarTitle.setText(data.getTitle());
    if (data.getAction() != null) {
      toolbarOrderNumber.setText(data.getAction());
      enableOrderNumber();
    } else disableOrderNumber();

    if (data.getImageURL() != null) Glide.with(this).load(data.getImageURL())
        .error(R.drawable.ic_default_photo).into(imageToolBar);

    toolbarInfo.setVisibility(View.VISIBLE);
  }

  private void enableOrderNumber() {
    orderText.setVisibility(View.VISIBLE);
    toolbarOrderNumber.setVisibility(View.VISIBLE);
  }

  private void disableOrderNumber() {
    orderText.setVisibility(View.GONE);
    toolbarOrderNumber.setVisibility(View.GONE);
  }


  @Override
  public void onBackPressed() {
    // The keyboard is hidden only after the default back handling has run.
    super.onBackPressed();
    UIHelper.hideKeyboard(this);
  }

  private void initToolbar() {
    Toolbar toolbar = findViewById(R.id.chat_all_toolbar);
    toolbar.setTitle(R.string.chat_activity);
    toolbarInfo = findViewById(R.id.toolbar_info);
    toolbarTitle = findViewById(R.id.toolbar_chat_fullname);
    orderText = findViewById(R.id.toolbar_chat_order);
    imageToolBar = findViewById(R.id.toolbar_chat_image);
    toolbarOrderNumber = findViewById(R.id.toolbar_chat_order_number);
    setSupportActionBar(toolbar);
    ActionBar bar = Objects.requireNonNull(getSupportActionBar());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The toolbar's up arrow is routed to onBackPressed, so it behaves like the system back
    // button, keyboard hiding included.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }
}
