/*
 * Turns a list of cars into one flat RecyclerView list of rows. For each car, a header row is
 * added when IssuesInterpreter reports issues, followed by that car's car issues and document
 * issues merged and sorted by date, and then a footer row if the car had at least one such issue.
 * Each element reports an int view type, which onCreateViewHolder maps back through
 * IssueElementViewTypeEnum to pick a layout and holder; onBindViewHolder then hands the element to
 * that holder's bind, which casts it to the matching element class. Taps on issue rows go to the
 * listener, and setAdapterItems rebuilds the whole list.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter;
import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.feature.cars.util.IssueElementViewTypeEnum;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class CarTroubleConditionsAdapter extends RecyclerView.Adapter<CarTroubleConditionsAdapter.BaseViewHolder> {

    private final Context mContext;
    private final CarTroubleAdapterInterface mListener;
    /**
     * Flat list whose index is the adapter position; it is replaced as a whole by initElements and
     * never edited in place.
     */
    private List<IssueViewElement> mIssueElements;

    public CarTroubleConditionsAdapter(Context context, List<CarItem> carList, CarTroubleAdapterInterface listener) {
        mContext = context;
        mIssueElements = initElements(carList);
        mListener = listener;
    }

    /**
     * Builds the list of header, issue and footer elements for the given cars.
     * Issues of each car are sorted by their date.
     */
    private List<IssueViewElement> initElements(List<CarItem> carList) {
        // Header, issue and footer elements are appended car by car, so each car's rows stay
        // contiguous in the final list.
        List<IssueViewElement> issueElements = new ArrayList<>();

        for (CarItem car : carList) {
            IssuesInterpreter ii = new IssuesInterpreter(car);
            // The header depends only on the interpreter's verdict, not on whether the two issue
            // lists below turn out to be empty.
            if (ii.hasAnyIssues()) {
                issueElements.add(new IssueHeaderViewElement(car.getName()));
            }

            // Car issues and document issues go into one list so that they sort together rather
            // than as two separate blocks.
            List<DatedIssueViewElement> carElements = new ArrayList<>();
            for (CarIssueItem carIssue : car.getIssuesList()) {
                carElements.add(new CarIssueViewElement(carIssue));
            }

            for (DocumentIssueItem documentIssue : car.getDocumentIssueItems()) {
                carElements.add(new DocumentIssueElement(documentIssue));
            }

            // Kotlin's sortBy sorts the list in place in ascending order of the selected date, so
            // a document expiring a day before a car issue is listed first; document dates are
            // reparsed from their string on each comparison.
            CollectionsKt.sortBy(carElements, DatedIssueViewElement::getIssueDate);

            issueElements.addAll(carElements);

            // The footer closes a car's block only when that car contributed at least one issue
            // row.
            if (!carElements.isEmpty()) {
                issueElements.add(new IssueFooterViewElement());
            }
        }

        return issueElements;
    }

    /**
     * This method creates different RecyclerView.ViewHolder objects based on the item view type.
     *
     * @param viewGroup ViewGroup container for the item
     * @param viewType  type of view to be inflated
     * @return viewHolder to be inflated
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The int comes from getItemViewType, which in turn comes from an element's getViewType,
        // so it is always one of the enum's values unless that mapping changes.
        IssueElementViewTypeEnum ievte = IssueElementViewTypeEnum.fromInt(viewType);
        View view;

        switch (ievte) {
            case CAR_ISSUE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_issue_item, viewGroup, false);
                return new CarIssueViewHolder(view);

            case HEADER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_issue_header, viewGroup, false);
                return new HeaderViewHolder(view);

            case FOOTER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_issue_footer, viewGroup, false);
                return new FooterViewHolder(view);

            // Document issues reuse the car issue row layout but get their own holder, which binds
            // different data and click behaviour.
            case DOCUMENT_ISSUE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_issue_item, viewGroup, false);
                return new DocumentIssueViewHolder(view);

            default:
                // Reached only when a view type has no case above; the list would fail to display
                // instead of showing a wrong row.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure you're using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder passed in was created for this position's view type, so its bind receives the
        // element class it expects.
        IssueViewElement itemAtPosition = getItem(position);

        holder.bind(itemAtPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return mIssueElements.get(position).getViewType();
    }

    private IssueViewElement getItem(int position) {
        return mIssueElements.get(position);
    }

    @Override
    public int getItemCount() {
        return mIssueElements.size();
    }

    /**
     * Rebuilds every element from the new cars; a full notifyDataSetChanged is used because
     * headers and footers can shift every position.
     */
    public void setAdapterItems(List<CarItem> carList) {
        mIssueElements = initElements(carList);
        notifyDataSetChanged();
    }


    /**
     * Inner rather than static, so every holder can reach the adapter's mContext and mListener.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }

        /**
         * Receives the element whose view type created this holder; each subclass casts it to that
         * element class.
         */
        abstract void bind(IssueViewElement elementPosition);
    }

    public class CarIssueViewHolder extends BaseViewHolder {
        private final ConstraintLayout mRowContainer;
        private final TextView mIssueDescription;
        private final TextView mIssueDetails;
        private final ImageView mArrowErrorCodeDetails;
        private final ImageView mIssueIcon;

        public CarIssueViewHolder(View view) {
            super(view);

            mRowContainer = view.findViewById(R.id.car_issue_item_container);
            mIssueDescription = view.findViewById(R.id.car_issue_description);
            mIssueDetails = view.findViewById(R.id.car_issue_details);
            mArrowErrorCodeDetails = view.findViewById(R.id.arrow_error_code_details);
            mIssueIcon = view.findViewById(R.id.car_issue_icon);

        }

        @Override
        void bind(IssueViewElement elementPosition) {

            // The cast holds because CAR_ISSUE rows are only ever created for CarIssueViewElement
            // items.
            CarIssueViewElement issueElement = (CarIssueViewElement) elementPosition;
            CarIssueItem issueItem = issueElement.getIssueItem();
            mIssueDescription.setText(issueItem.getIssueDesc());

            if (issueItem.getIssueTypeId() == 43
                    || issueItem.getIssueTypeId() == 15) {
                // Hide date & time for these issue types.
                mIssueDetails.setVisibility(View.GONE);
            } else {
                // Visibility is set back explicitly because a recycled holder may have hidden it
                // while bound to an earlier row.
                mIssueDetails.setVisibility(View.VISIBLE);
                mIssueDetails.setText(CarUtils.getCarTroubleDetailDateAndTimeFormatted(mContext, issueItem.getIssueDate()));
            }

            mIssueIcon.setImageDrawable(ContextCompat.getDrawable(mContext, CarUtils.getTroubleConditionIcon(issueItem.getIssueTypeId())));
            BaseBrandingUtils.setImageViewTint(mIssueIcon, ContextCompat.getColor(mContext, R.color.card_text_color));

            // A new listener replaces the old one on every bind, so the click always reports the
            // issue currently shown in this row.
            mRowContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        CarIssueViewElement carIssueElement = (CarIssueViewElement) elementPosition;
                        mListener.showIssueDetails(carIssueElement.getIssueItem());
                    }
                }
            });

            // Rows without error codes lose the selectable background and the arrow; both are set
            // in each branch so recycled rows don't keep the previous row's state.
            if (issueItem.isErrorCodeListEmpty()) {
                mRowContainer.setBackground(null);
                mArrowErrorCodeDetails.setVisibility(View.GONE);
            } else {
                ViewExtensionsKt.applySelectableBackground(mRowContainer);
                mArrowErrorCodeDetails.setVisibility(View.VISIBLE);
            }
        }
    }

    public class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }

        /**
         * The footer layout is static, so there is nothing to bind.
         */
        @Override
        void bind(IssueViewElement elementPosition) {

        }
    }

    public class HeaderViewHolder extends BaseViewHolder {
        private final TextView mHeaderCarName;

        public HeaderViewHolder(View view) {
            super(view);
            mHeaderCarName = view.findViewById(R.id.header_car_name);
        }

        @Override
        void bind(IssueViewElement elementPosition) {


            // HEADER rows are only created for IssueHeaderViewElement items, so this cast holds.
            IssueHeaderViewElement issueElement = (IssueHeaderViewElement) elementPosition;
            mHeaderCarName.setText(issueElement.getName());
        }
    }

    public class DocumentIssueViewHolder extends BaseViewHolder {
        private final ConstraintLayout mRowContainer;
        private final TextView mIssueDescription;
        private final TextView mIssueDetails;
        private final ImageView mArrowErrorCodeDetails;
        private final ImageView mIssueIcon;

        public DocumentIssueViewHolder(View view) {
            super(view);

            mRowContainer = view.findViewById(R.id.car_issue_item_container);
            mIssueDescription = view.findViewById(R.id.car_issue_description);
            mArrowErrorCodeDetails = view.findViewById(R.id.arrow_error_code_details);
            mIssueDetails = view.findViewById(R.id.car_issue_details);
            mIssueIcon = view.findViewById(R.id.car_issue_icon);

        }

        @Override
        void bind(IssueViewElement elementPosition) {

            DocumentIssueElement issueElement = (DocumentIssueElement) elementPosition;
            DocumentIssueItem issueItem = issueElement.getIssueItem();
            mIssueDescription.setText(issueItem.getIssueDescription());
            // Every document row shows the same document icon, whatever the issue.
            mIssueIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icn_document));

            BaseBrandingUtils.setImageViewTint(mIssueIcon, ContextCompat.getColor(mContext, R.color.card_text_color));

            // The details line always shows the expiration date, parsed from its UTC string on
            // each bind.
            mIssueDetails.setVisibility(View.VISIBLE);
            mIssueDetails.setText(CarUtils.getCarDocumentIssueDateFormatted(mContext,
                    BaseStringUtils.parseGmtXmlDate(issueItem.getExpirationDateUtc())));


            // Unlike car issues, document rows are always shown as tappable, with the arrow
            // visible.
            ViewExtensionsKt.applySelectableBackground(mRowContainer);
            mArrowErrorCodeDetails.setVisibility(View.VISIBLE);

            // The lambda captures this bind's issueItem, so the document id sent matches the row
            // as currently bound.
            mRowContainer.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.goToDocumentDetails(issueItem.getDocumentId());
                }
            });
        }
    }

    /**
     * Common type for every row in mIssueElements; its view type ties each element to a holder
     * class.
     */
    private interface IssueViewElement {
        int getViewType();
    }

    private class IssueHeaderViewElement implements IssueViewElement {
        private final String mName;

        public IssueHeaderViewElement(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        @Override
        public int getViewType() {
            return IssueElementViewTypeEnum.HEADER.getValue();
        }
    }

    /**
     * Only elements with a date take part in the per-car sort; headers and footers are placed
     * around them afterwards.
     */
    private interface DatedIssueViewElement extends IssueViewElement {
        Date getIssueDate();
    }

    private class CarIssueViewElement implements DatedIssueViewElement {
        private final CarIssueItem mIssueItem;

        public CarIssueViewElement(CarIssueItem issueItem) {
            mIssueItem = issueItem;
        }

        public CarIssueItem getIssueItem() {
            return mIssueItem;
        }

        @Override
        public Date getIssueDate() {
            return mIssueItem.getIssueDate();
        }


        @Override
        public int getViewType() {
            return IssueElementViewTypeEnum.CAR_ISSUE.getValue();
        }
    }

    private class DocumentIssueElement implements DatedIssueViewElement {
        private final DocumentIssueItem documentIssueItem;

        public DocumentIssueElement(DocumentIssueItem documentIssueItem) {
            this.documentIssueItem = documentIssueItem;
        }

        public DocumentIssueItem getIssueItem() {
            return documentIssueItem;
        }

        @Override
        public int getViewType() {
            return IssueElementViewTypeEnum.DOCUMENT_ISSUE.getValue();
        }

        @Override
        public Date getIssueDate() {
            // The date is parsed from the expiration string on each call instead of being stored,
            // so sorting parses it once per comparison.
            return BaseStringUtils.parseGmtXmlDate(documentIssueItem.getExpirationDateUtc());
        }
    }

    private class IssueFooterViewElement implements IssueViewElement {
        public IssueFooterViewElement() {
        }

        @Override
        public int getViewType() {
            return IssueElementViewTypeEnum.FOOTER.getValue();
        }
    }
}
