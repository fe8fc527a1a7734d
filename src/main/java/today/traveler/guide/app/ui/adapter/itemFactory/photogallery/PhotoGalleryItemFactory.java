/*
 * Shows gallery photos in a list by loading each item's URL with Glide as a full-size bitmap into
 * a plain ImageView. onBindViewHolder stores the item in the holder and then calls loadImage,
 * which must come after setItem because it reads mItem's URL. Each holder switches between three
 * states: progress while Glide starts, the image on success, and an error panel with a retry
 * button when the request fails. Image taps report the holder's position to the shared
 * ClickListener, and retry simply loads the same item again.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.photogallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.adapter.itemFactory.BaseItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;

public class PhotoGalleryItemFactory<DataT extends BaseGalleryItemFactory.PhotoGalleryPager>
		extends BaseGalleryItemFactory<DataT> {

	public PhotoGalleryItemFactory(BaseItemFactory.ClickListener listener) {
		super(listener);
	}

	@Override
	public ItemFactory.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_view_item_photogallery, parent, false);
		return new UploadViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ItemFactory.ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		UploadViewHolder uploadHolder = (UploadViewHolder) holder;
		uploadHolder.setItem(getItemByPosition(position));
		uploadHolder.loadImage();
	}

	public class UploadViewHolder extends ItemFactory.ViewHolder {
		@BindView(R.id.imageView)
		public ImageView image;

		@BindView(R.id.error)
		public LinearLayout error;

		private DataT mItem;

		/**
		 * This is the current Glide target. It is kept so that a rebind or retry can cancel the
		 * previous load.
		 */
		private SimpleTarget<Bitmap> mTarget;

		public UploadViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void setItem(DataT item) {
			mItem = item;
		}

		public void showImage() {
			image.setVisibility(View.VISIBLE);
			error.setVisibility(View.GONE);
		}

		/**
		 * Progress hides both the image and the error panel; no separate progress view is touched
		 * here.
		 */
		public void showProgress() {
			image.setVisibility(View.GONE);
			error.setVisibility(View.GONE);
		}

		public void showError() {
			image.setVisibility(View.GONE);
			error.setVisibility(View.VISIBLE);
		}

		@OnClick(R.id.imageView)
		public void onClickImage() {
			mListener.onClick(getPosition());
		}

		@OnClick(R.id.retry)
		public void onClickRetry() {
			// Retry reuses the item last set on this holder.
			loadImage();
		}

		public void loadImage() {
			// Clearing the old target cancels a load that is still running, so a late result
			// cannot land in a holder that now shows another item.
			if (mTarget != null) {
				Glide.clear(mTarget);
			}
			// SOURCE caches the downloaded bytes on disk. thumbnail(0.05f) also requests a copy at
			// 5% of the size, and SIZE_ORIGINAL keeps the full size. For example, a 4000x3000
			// photo yields a 200x150 thumbnail and then a 4000x3000 bitmap.
			mTarget = Glide.with(image.getContext())
					.load(mItem.getUrl())
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.thumbnail(0.05f)
					.listener(new RequestListener<String, Bitmap>() {
						@Override
						public boolean onException(final Exception e, final String model,
												   final Target<Bitmap> target,
												   final boolean isFirstResource) {
							// The error panel is shown from the request listener. Returning false
							// still lets Glide call the target's onLoadFailed, which only logs.
							showError();
							return false;
						}

						@Override
						public boolean onResourceReady(final Bitmap resource,
													   final String model,
													   final Target<Bitmap> target,
													   final boolean isFromMemoryCache,
													   final boolean isFirstResource) {
							// Returning false leaves delivery to the target, whose onResourceReady
							// shows the bitmap.
							return false;
						}
					})
					.into(new SimpleTarget<Bitmap>(
							Target.SIZE_ORIGINAL,
							Target.SIZE_ORIGINAL
					) {
						@Override
						public void onLoadStarted(final Drawable placeholder) {
							super.onLoadStarted(placeholder);
							showProgress();
						}

						@Override
						public void onResourceReady(final Bitmap resource,
													final GlideAnimation<? super Bitmap> glideAnimation) {
							// The thumbnail and then the full bitmap both arrive here, so the
							// small copy shows first and is then replaced.
							showImage();
							image.setImageBitmap(resource);
						}

						@Override
						public void onLoadFailed(final Exception e,
												 final Drawable errorDrawable) {
							super.onLoadFailed(e, errorDrawable);
							// This only logs; the error state was already set in onException.
							Log.e(getClass().getSimpleName(), "Photo not loaded!");
						}
					});
		}
	}
}
